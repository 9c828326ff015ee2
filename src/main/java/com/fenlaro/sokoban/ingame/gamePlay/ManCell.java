/*
 * The player's sprite on the grid: it animates one-cell walks and pushes and keeps its facing in
 * mDirect. When each walk ends it moves itself in the layer's cell grid and asks the layer to
 * refresh map info. Sprite frames are laid out by facing: two stand frames per direction at 0–7,
 * then rows of eight starting at 8, 16, 24 and 32, with four walk frames followed by four push
 * frames. moveForever switches it to swimming, after which drawing and updates go to a ManInWater
 * sprite, and resetStatus disposes of that sprite and restores the standing pose.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class ManCell extends DynamicCell{
	public static final int UP = 0;
	public static final int RIGHT = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public boolean isSwimming = false;
	private ManInWater mManInWater;
	private static final float TIME_MOVE_MAN = 0.25f;
	/**
	 * Draw offsets added in setPosition: y shifts by DELTA_I = -5 and x by DELTA_J = -2.
	 */
	private static final int DELTA_I = -5;
	private static final int DELTA_J = -2;
	private static final long TIME_DURATION_MAN = 1000;

	/**
	 * Stand frames: down 0–1, up 2–3, right 4–5, left 6–7.
	 */
	private static final int START_STAND_DOWN = 0;
	private static final int END_STAND_DOWN = START_STAND_DOWN + 1;

	private static final int START_STAND_RIGHT = START_STAND_DOWN + 4;
	private static final int END_STAND_RIGHT = START_STAND_RIGHT + 1;

	private static final int START_STAND_UP = START_STAND_DOWN + 2;
	private static final int END_STAND_UP = START_STAND_UP + 1;

	private static final int START_STAND_LEFT = START_STAND_DOWN + 6;
	private static final int END_STAND_LEFT = START_STAND_LEFT + 1;

	/**
	 * from start to end is 4 times
	 */

	private static final int START_MOVE_RIGHT = START_STAND_DOWN + 8;
	/**
	 * Walk frames: right 8–11, down 16–19, up 24–27, left 32–35, each END being START+3 inclusive.
	 */
	private static final int END_MOVE_RIGHT = START_MOVE_RIGHT + 3;

	private static final int START_MOVE_DOWN = START_STAND_DOWN + 16;
	private static final int END_MOVE_DOWN = START_MOVE_DOWN + 3;

	private static final int START_MOVE_UP = START_STAND_DOWN + 24;
	private static final int END_MOVE_UP = START_MOVE_UP + 3;

	private static final int START_MOVE_LEFT = START_STAND_DOWN + 32;
	private static final int END_MOVE_LEFT = START_MOVE_LEFT + 3;

	/**
	 * from start to end is 4 times
	 */
	private static final int START_PUSH_RIGHT = START_MOVE_RIGHT + 4;
	/**
	 * Push frames start four after each walk start: right 12–15, down 20–23, up 28–31, left 36–39.
	 */
	private static final int END_PUSH_RIGHT = START_PUSH_RIGHT + 3;

	private static final int START_PUSH_DOWN = START_MOVE_DOWN + 4;
	private static final int END_PUSH_DOWN = START_PUSH_DOWN + 3;

	private static final int START_PUSH_UP = START_MOVE_UP + 4;
	private static final int END_PUSH_UP = START_PUSH_UP + 3;

	private static final int START_PUSH_LEFT = START_MOVE_LEFT + 4;
	private static final int END_PUSH_LEFT = START_PUSH_LEFT + 3;

	/**
	 * Current facing, one of UP/RIGHT/DOWN/LEFT; picks the stand, walk and push frames and is read
	 * by ManInWater.
	 */
	private int mDirect;
	/**
	 * Shared finish listener for ordinary walks and pushes: it commits the move in the grid using
	 * the di/dj stored by updateInfor, returns to standing and refreshes map info.
	 */
	private IShapeModifierListener mIShapeModifierListener = new IShapeModifierListener() {

		@Override
		public void onModifierFinished(IShapeModifier pShapeModifier,
				IShape pShape) {
			ingameLayer.removeCell(ManCell.this, i, j);
			setIJ(i + di, j + dj);
			isMoving = false;
			animateStand(TIME_DURATION_MAN);
			ingameLayer.addCell(ManCell.this, i, j);
			ingameLayer.updateMapInfor();
		}
	};


	public ManCell(InGameLayer ingameLayer, int i, int j, int zIndex,
			TiledTextureRegion mTileTextureRegion) {
		super(ingameLayer, i, j, zIndex, mTileTextureRegion);
		setName("MAN_CELL");
		// Faces down and places the sprite, with its draw offset, at its grid cell before the
		// stand animation starts.
		mDirect = DOWN;
        setPosition(i, j);
		animateStand(TIME_DURATION_MAN);
	}

	@Override
	public void pathMove(final int di, final int dj,
			IShapeModifierListener mIShapeModifierListener) {
		// Must run first: it sets mDirect for the walk frames and stores the di/dj the listener
		// relies on.
		updateInfor(di, dj);
		animateMove(TIME_DURATION, mDirect);
		Path path = new Path(2).to(getX(), getY()).to(
				getX() + cellWith * dj, getY() + cellWith * di);
		addShapeModifier(new PathModifier(TIME_MOVE_MAN, path,
				mIShapeModifierListener));

	}
	
	@Override
	public void pathMove(int di, int dj) {
		pathMove(di, dj, mIShapeModifierListener);
	}

	/**
	 * Maps a unit step to a facing; a diagonal step such as (1,1) ends as RIGHT because the column
	 * checks run last, and (0,0) keeps the old facing.
	 */
	private void updateInfor(final int di, final int dj) {
		if (di == -1) {
			mDirect = UP;
		}
		if (di == 1) {
			mDirect = DOWN;
		}
		if (dj == -1) {
			mDirect = LEFT;
		}
		if (dj == 1) {
			mDirect = RIGHT;
		}
		isMoving = true;
		this.di = di;
		this.dj = dj;
	}

	/**
	 * Like a walk but with push frames; it uses the shared listener, so the grid update happens
	 * when the move finishes.
	 */
	public void pathPush(final int di, final int dj) {
		updateInfor(di, dj);
		animatePush(TIME_DURATION, mDirect);
		Path path = new Path(2).to(getX(), getY()).to(
				getX() + cellWith * dj, getY() + cellWith * di);
		addShapeModifier(new PathModifier(TIME_MOVE_MAN, path,
				mIShapeModifierListener));
	}

	@Override
	public void swapMove(int di, int dj) {
		// Swimming is cleared before the superclass swap so this sprite draws and updates itself
		// again.
		isSwimming = false;
		super.swapMove(di, dj);
		animateStand(TIME_DURATION_MAN);
	}

	/**
	 * A zero step starts swimming in place; otherwise the man walks one cell and starts swimming
	 * when the walk ends, skipping the shared listener's stand pose and map refresh.
	 */
	public void moveForever(final int di, final int dj,
			final TiledTextureRegion pTiledTextureRegion) {
		if (di == 0 && dj == 0) {
			isSwimming = true;
			mManInWater = new ManInWater(this, pTiledTextureRegion);
		} else {
			pathMove(di, dj, new IShapeModifierListener() {

				@Override
				public void onModifierFinished(IShapeModifier pShapeModifier,
						IShape pShape) {
					ingameLayer.removeCell(ManCell.this, i, j);
					setIJ(i + di, j + dj);
					isMoving = false;
					ingameLayer.addCell(ManCell.this, i, j);
					isSwimming = true;
					mManInWater = new ManInWater(ManCell.this,
							pTiledTextureRegion);
				}
			});
		}
	}

	/**
	 * While swimming, drawing and per-frame updates both go to mManInWater instead of this sprite,
	 * so its own animation does not advance.
	 */
	@Override
	protected void onManagedDraw(final GL10 pGL) {
		if (!isSwimming) {
			super.onManagedDraw(pGL);
		} else {
			mManInWater.onDraw(pGL);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!isSwimming) {
			super.onManagedUpdate(pSecondsElapsed);
		} else {
			mManInWater.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void setPosition(int i, int j) {
		super.setPosition(i, j);
		super.setPosition(getX() + DELTA_J, getY() + DELTA_I);
		this.i = i;
		this.j = j;
	}

	public void animateStand(long pFrameDurationEach) {
		// An unknown mDirect leaves both indices 0, so the sprite stands on frame 0 alone.
		int pFirstTileIndex = 0, pLastTileIndex = 0;
		switch (mDirect) {
		case UP: // UP
			pFirstTileIndex = START_STAND_UP;
			pLastTileIndex = END_STAND_UP;
			break;
		case DOWN: // DOWN
			pFirstTileIndex = START_STAND_DOWN;
			pLastTileIndex = END_STAND_DOWN;
			break;
		case RIGHT: // RIGHT
			pFirstTileIndex = START_STAND_RIGHT;
			pLastTileIndex = END_STAND_RIGHT;
			break;
		case LEFT: // LEFT
			pFirstTileIndex = START_STAND_LEFT;
			pLastTileIndex = END_STAND_LEFT;
			break;
		default:
			break;
		}
		animate(pFrameDurationEach, pFirstTileIndex, pLastTileIndex);

	}

	/**
	 * Char-keyed variant: 'u', 'r', 'd' and 'l' select walk frames; any other char starts nothing.
	 */
	public void animateMove(long pFrameDurationEach, char move) {
		switch (move) {
		case 'u':
			animateMoveUp(pFrameDurationEach);
			break;
		case 'r':
			animateMoveRight(pFrameDurationEach);
			break;
		case 'd':
			animateMoveDown(pFrameDurationEach);
			break;
		case 'l':
			animateMoveLeft(pFrameDurationEach);
			break;
		default:
			break;
		}
	}

	/**
	 * Values outside the four facing constants start no push animation.
	 */
	public void animatePush(long pFrameDurationEach, int mDirection) {
		switch (mDirection) {
		case UP: // UP
			animatePushUp(pFrameDurationEach);
			break;
		case DOWN: // DOWN
			animatePushDown(pFrameDurationEach);
			break;
		case RIGHT: // RIGHT
			animatePushRight(pFrameDurationEach);
			break;
		case LEFT: // LEFT
			animatePushLeft(pFrameDurationEach);
			break;
		default:
			break;
		}
	}

	public void animateMove(long pFrameDurationEach, int mDirection) {
		switch (mDirection) {
		case UP: // UP
			animateMoveUp(pFrameDurationEach);
			break;
		case DOWN: // DOWN
			animateMoveDown(pFrameDurationEach);
			break;
		case RIGHT: // RIGHT
			animateMoveRight(pFrameDurationEach);
			break;
		case LEFT: // LEFT
			animateMoveLeft(pFrameDurationEach);
			break;
		default:
			break;
		}
	}

	private void animateMoveLeft(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_MOVE_LEFT, END_MOVE_LEFT);

	}

	private void animateMoveRight(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_MOVE_RIGHT, END_MOVE_RIGHT);

	}

	private void animateMoveUp(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_MOVE_UP, END_MOVE_UP);
	}

	private void animateMoveDown(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_MOVE_DOWN, END_MOVE_DOWN);

	}

	private void animatePushLeft(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_PUSH_LEFT, END_PUSH_LEFT);

	}

	private void animatePushRight(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_PUSH_RIGHT, END_PUSH_RIGHT);

	}

	private void animatePushUp(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_PUSH_UP, END_PUSH_UP);
	}

	private void animatePushDown(long pFrameDurationEach) {
		animate(pFrameDurationEach, START_PUSH_DOWN, END_PUSH_DOWN);
	}

	public void setDirection(int direct) {
		mDirect = direct;
	}

	/**
	 * Read by ManInWater to choose its sinking frames.
	 */
	public int getDitection() {
		return mDirect;
	}

	public void standBy() {
		animateStand(TIME_DURATION_MAN);
	}
	
	@Override
	public void resetStatus() {
		super.resetStatus();
		isSwimming = false;
		if(mManInWater != null){
			mManInWater.destroy();
			mManInWater = null;
		}
		mDirect = DOWN;
		animateStand(TIME_DURATION_MAN);
		setPosition(i, j);
	}
	
	@Override
	public void destroy() {
		if(mManInWater != null){
			mManInWater.destroy();
		}
		super.destroy();
	}
}
