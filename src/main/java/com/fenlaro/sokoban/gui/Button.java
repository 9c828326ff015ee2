/*
 * A tiled button that shows tile 0 when normal, 1 when pressed and 2 when disabled, with an
 * optional centred text label. Touch callbacks move it between these tiles. On release after a
 * touch down it vibrates, plays its click sound and calls each registered ActionListener in the
 * order added. While it is disabled, every callback forces the disabled tile and no listener runs.
 */
package com.fenlaro.sokoban.gui;

import android.view.MotionEvent;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Button extends ContainerSprite implements Component {

	public static final int NORMAL_TILED = 0;
	public static final int PRESSED_TILED = 1;
	public static final int DISABLE_TILED = 2;
    public static final String CLICK_SOUND_DEFALT = "btSound";

	private TextSprite text;

	public boolean hasTouchDown;
	public boolean isEnable = true;
	String clickSoundName = CLICK_SOUND_DEFALT;
	
	public ArrayList<ActionListener> actionListionerList = new ArrayList<ActionListener>();

	int width, height;

	String id;

	protected BaseGameActivity context;

	public Button(BaseGameActivity context, float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		// Centring uses the region's tile size, not the width and height passed in.
		width = pTiledTextureRegion.getTileWidth();
		height = pTiledTextureRegion.getTileHeight();
		this.id = txt;
		if (font != null && txt != null) {
			// The label has 20 character slots, and longer text is cut off when drawn.
			text = new TextSprite(0, 0, txt, font, 20);
			// Example: tile width 200 and a five-character label of 16 px glyphs give x = (200 -
			// 80) / 2 = 60. Integer division drops any half pixel.
			this.addEntity(text, (width - text.getTextWidth()) / 2, (height - text.getTextHeight()) / 2);
		}

        this.context = context;
	}

	public Button(BaseGameActivity context, float pX, float pY, TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		this(context, pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, txt, font);
	}
	public void addActionListener(ActionListener listener){
		actionListionerList.add(listener);
	}
	/**
	 * dx and dy are the label's new position, not a shift.
	 */
	public void setText(String newText, float dx, float dy) {
		if (text != null) {
			text.setText(newText);
			text.setPosition(dx, dy);
		}
	}

	public void setText(String newText) {
		if (text != null) {
			text.setText(newText);
			contains(0, 0);
			text.setPosition((width - text.getTextWidth()) / 2, (height - text.getTextHeight()) / 2);
		}
	}

	/**
	 * Disabled overrides whatever status is asked for.
	 */
	public void setStatus(int status) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			super.setCurrentTileIndex(status);
		}
	}

	public void setEnable(boolean enable) {
		isEnable = enable;
		// Enabling does not change the tile; the next setStatus call or touch does.
		if (!enable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		}
	}

	public void onMotionOut(MotionEvent pSceneMotionEvent) {
	}

	public boolean onAreaTouched(MotionEvent pSceneMotionEvent) {
		return false;
	}

	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		hasTouchDown = true;
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(PRESSED_TILED);
		}
	}

	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(NORMAL_TILED);
		}
	}

	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(PRESSED_TILED);
		}
	}

	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		onMotionMoveIn(pSceneMotionEvent);
	}

	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(NORMAL_TILED);
			// A release fires only if onTouchDown came first; onTouchCancel clears that mark.
			if (hasTouchDown) {
				// Vibrates for 25 ms.
				context.getEngine().vibrate(25);
                enableSoundButton();
				// The size is read once, so listeners added during this loop are not called this
				// time.
				for (int i = 0,lenght = actionListionerList.size(); i < lenght; i++) {
					actionListionerList.get(i).actionPerforment(this, pSceneMotionEvent);
				}
			}
		}
	}

	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		if (!isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
		} else {
			setStatus(NORMAL_TILED);
			hasTouchDown = false;
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return super.getSceneCenterCoordinates();
	}
	

	public void enableSoundButton() {   
        context.getGameResourceManager().playSound(clickSoundName);
    }

	public String getClickSoundName() {
		return clickSoundName;
	}

	public void setClickSoundName(String clickSoundName) {
		this.clickSoundName = clickSoundName;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;		
	}

}
