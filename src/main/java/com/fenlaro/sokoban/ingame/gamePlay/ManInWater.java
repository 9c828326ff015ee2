/*
 * A sprite drawn in place of a ManCell once it is swimming: it starts at the man's position
 * shifted by the offsets and plays a sinking animation chosen by the man's facing. Each facing has
 * a row of eleven frames; after the row plays once, the listener loops its last three frames,
 * plays the water sound and opens the lose scene through the man's layer.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ManInWater extends AnimatedSprite {
	public static final int xOffSet = -5;
	public static final int yOffSet = 0;
	private static final int TIME_DURATION = 30;
	private static final int TIME_DURATION_LOOP = 100;
	private static final int FRAME_COUNT = 11;

	private static final int START_DOWN = 0;
	/**
	 * Rows: down 0–10, left 11–21, right 22–32, up 33–43.
	 */
	private static final int END_DOWN = START_DOWN + FRAME_COUNT - 1;
	private static final int START_LEFT = START_DOWN + FRAME_COUNT;
	private static final int END_LEFT = START_LEFT + FRAME_COUNT - 1;
	private static final int START_RIGHT = START_DOWN + FRAME_COUNT * 2;
	private static final int END_RIGHT = START_RIGHT + FRAME_COUNT - 1;
	private static final int START_UP = START_DOWN + FRAME_COUNT * 3;
	private static final int END_UP = START_UP + FRAME_COUNT - 1;

	/**
	 * The loop runs from frame 8 to the end of each row. For down that is 8-10: three frames, one
	 * for each entry in loopFrameDuration.
	 */
	private static final int START_LOOP_DOWN = START_DOWN + 8;
	private static final int START_LOOP_RIGHT = START_RIGHT + 8;
	private static final int START_LOOP_LEFT = START_LEFT + 8;
	private static final int START_LOOP_UP = START_UP + 8;

	private final long[] loopFrameDuration = { TIME_DURATION_LOOP, TIME_DURATION_LOOP, TIME_DURATION_LOOP };

	/**
	 * The man whose facing and layer this sprite uses.
	 */
	private ManCell mManCell;

	public ManInWater(ManCell mManCell,
			TiledTextureRegion pTiledTextureRegion) {
		super(mManCell.getX() + xOffSet, mManCell.getY() + yOffSet,
				pTiledTextureRegion.clone());
		this.mManCell = mManCell;
		animate();
	}

	public void animate() {
		// Every frame of the one-off sinking run lasts TIME_DURATION, e.g. 11 frames × 30 = 330 ms
		// before the loop starts.
		long []frameDuration = new long[FRAME_COUNT];
		Arrays.fill(frameDuration, TIME_DURATION);
		switch (mManCell.getDitection()) {
		case ManCell.UP:
			// The tile is set first so the first drawn frame is the row start; a loop count of 0
			// plays the row once and then fires the listener.
			setCurrentTileIndex(START_UP);
			animate(frameDuration, START_UP, END_UP, 0,
					new IAnimationListener() {
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							animate(ManInWater.this.loopFrameDuration,
									START_LOOP_UP, END_UP, true);
							showLoseScene();
						}
					});
			break;
		case ManCell.DOWN:
			setCurrentTileIndex(START_DOWN);
			animate(frameDuration, START_DOWN, END_DOWN, 0,
					new IAnimationListener() {
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							animate(ManInWater.this.loopFrameDuration,
									START_LOOP_DOWN, END_DOWN, true);
							showLoseScene();
						}
					});
			break;
		case ManCell.RIGHT:
			setCurrentTileIndex(START_RIGHT);
			animate(frameDuration, START_RIGHT, END_RIGHT, 0,
					new IAnimationListener() {
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							animate(ManInWater.this.loopFrameDuration,
									START_LOOP_RIGHT, END_RIGHT, true);
							showLoseScene();
						}
					});
			break;
		case ManCell.LEFT:
			setCurrentTileIndex(START_LEFT);
			animate(frameDuration, START_LEFT, END_LEFT, 0,
					new IAnimationListener() {
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							animate(ManInWater.this.loopFrameDuration,
									START_LOOP_LEFT, END_LEFT, true);
							showLoseScene();
						}
					});
			break;

		// A facing outside the four constants starts no animation, so no listener fires and the
		// lose scene is not shown.
		default:
			break;
		}
	}

	/**
	 * Plays sound 2 when sound is on, then opens the lose popup.
	 */
	private void showLoseScene() {
		if(mManCell.getIngameLayer().isSoundOn){
			mManCell.getIngameLayer().playSound(InGameLayer.DROP_INTO_WATER_SOUND);
		}
		mManCell.getIngameLayer().showLoseScene();
	}

}
