/*
 * Draws an on-screen direction pad: a background sprite holding a knob sprite that shifts toward
 * the pressed direction. On touch down it picks a direction from the touch's distance to the pad
 * corner, stores it in position, shows the pressed tile, moves the knob, and then notifies every
 * registered listener. Release and cancel put the knob back at rest, while leaving the pad
 * re-shows the stored direction. When disabled, every touch only shows the disabled tile and
 * notifies no listener.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.ContainerSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class VitualDPad extends ContainerSprite implements Component {

	/**
	 * Tile indexes of the knob for its rest, pressed and disabled looks. NORMAL_DIPAD is also
	 * passed to setDepadKey as a code that matches no direction.
	 */
	private static int NORMAL_DIPAD = 0;
	private static int PRESS_DIPAD = 1;
	private static int DISABLE_DIPAD = 2;

	/**
	 * moveOffSet is the knob's shift in pixels per unit of direction, and initOffSet is its rest
	 * offset from the pad corner.
	 */
	private static int moveOffSetX = 8;
	private static int moveOffSetY= 8;
	
	private static int initOffSetX = 26;
	private static int initOffSetY= 26;
	
	/**
	 * Direction codes stored in position. None of them equals 0, so the initial 0 means no
	 * direction has been chosen yet.
	 */
	private static int UP = 117;
	private static int DOWN = 100;
	private static int LEFT = 108;
	private static int RIGHT = 114;

	private TiledSprite mDap;
	private String id;
	private boolean isEnable = true;
	private int position = 0;
	public ArrayList<ActionListener> actionListionerList = new ArrayList<ActionListener>();

	/**
	 * Taken from the background sprite's size when the object is built, and used as the pad size
	 * by the tests in onTouchDown.
	 */
	private float width = this.getWidth();
	private float height = this.getHeight();
	private float pX, pY;

	public VitualDPad(float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion pTiledTextureRegionBackground) {
		super(pX, pY, pTiledTextureRegionBackground);
		
		this.pX = pX;
		this.pY = pY;

		mDap = new TiledSprite(0, 0, pTiledTextureRegion);
		addEntity(mDap, initOffSetX, initOffSetY);
	}

	public VitualDPad(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion pTiledTextureRegionBackground) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(),
				pTiledTextureRegion.getTileHeight(), pTiledTextureRegion,
				pTiledTextureRegionBackground);
	}
	

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void addActionListener(ActionListener listener) {
		actionListionerList.add(listener);
	}

	/**
	 * Only moves the knob and changes its tile. The parameter shadows the position field, which
	 * stays unchanged, and any code other than the four directions puts the knob at rest.
	 */
	public void setDepadKey(int position) {
		if (!isEnable) {
			mDap.setCurrentTileIndex(DISABLE_DIPAD);
		} else {
			if (position == RIGHT) {
				updatePosition(1, 0);
				mDap.setCurrentTileIndex(PRESS_DIPAD);
			} else if (position == LEFT) {
				updatePosition(-1, 0);
				mDap.setCurrentTileIndex(PRESS_DIPAD);
			} else if (position == UP) {
				updatePosition(0, -1);
				mDap.setCurrentTileIndex(PRESS_DIPAD);
			} else if (position == DOWN) {
				updatePosition(0, 1);
				mDap.setCurrentTileIndex(PRESS_DIPAD);
			} else {
				updatePosition(0, 0);
				mDap.setCurrentTileIndex(NORMAL_DIPAD);
			}
		}
		
	}

	/**
	 * Puts the knob back at its rest point first so that shifts never add up: RIGHT places it at
	 * pX + 26 + 8 = pX + 34 and pY + 26.
	 */
	private void updatePosition(int dx, int dy){
		mDap.setPosition(pX+initOffSetX, pY+initOffSetY);
		mDap.setPosition(mDap.getX()+moveOffSetX*dx, mDap.getY()+moveOffSetY*dy);
	}
	
	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
	}

	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		setDepadKey(NORMAL_DIPAD);
	}

	public int getDePadKey() {

		return position;
	}

	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			mDap.setCurrentTileIndex(DISABLE_DIPAD);
		} else {

			float pTouchX = pSceneMotionEvent.getX();
			float pTouchY = pSceneMotionEvent.getY();

			// Distances are measured from the pad corner pX, pY as absolute values. If none of the
			// four tests holds, position keeps the previous direction.
			float deltaX = Math.abs(pTouchX - pX);
			float deltaY = Math.abs(pTouchY - pY);

			if (deltaX > width / 2 && deltaY > Math.abs(width - deltaX)
					&& deltaY < deltaX) {
				position = RIGHT;
			} else if (deltaX < width / 2 && deltaY < Math.abs(height - deltaX)
					&& deltaY > deltaX) {
				position = LEFT;
			} else if (deltaY > height / 2 && deltaX > Math.abs(height - deltaY)
					&& deltaX < deltaY) {
				position = DOWN;
			} else if (deltaY < height / 2 && deltaX < Math.abs(width - deltaY)
					&& deltaX > deltaY) {
				position = UP;
			}

			setDepadKey(position);
			// Listeners run in the order they were added, after the knob has been updated, and can
			// read the chosen direction through getDePadKey.
			int lenght = actionListionerList.size();
			for (int k = 0; k < lenght; k++) {
				actionListionerList.get(k).actionPerforment(this,
						pSceneMotionEvent);

			}

		}

	}

	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {

	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
		if (!isEnable)
			mDap.setCurrentTileIndex(DISABLE_DIPAD);
	}

	/**
	 * Moving out of the pad re-shows the stored direction instead of releasing the knob.
	 */
	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {

		if (!isEnable) {
			mDap.setCurrentTileIndex(DISABLE_DIPAD);
		} else
			setDepadKey(position);

	}

	/**
	 * Release returns the knob to rest, but position keeps the last direction.
	 */
	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			mDap.setCurrentTileIndex(DISABLE_DIPAD);
		} else
			setDepadKey(NORMAL_DIPAD);

	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		
		this.id = id;
	}

	@Override
	public void destroy() {
		this.mDap.destroy();
		super.destroy();
	}
	
	

}
