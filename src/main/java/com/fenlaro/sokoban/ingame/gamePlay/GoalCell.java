/*
 * A goal marker whose frame shows one of three states: hidden on frame 8, idle looping frames 0 to
 * 7, or covered by a box on frame 4. Boxes call setUnderBoxState when they arrive and
 * setDefaultState when they leave. setVisibleStatus hides or shows the goal, and BoxCell's sliding
 * moves treat a hidden goal as not reached.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GoalCell extends SokobanCell {
	
	protected static final int END_DEFALT_STATE = 7;
	protected static final int START_DEFALT_STATE = 0;
	protected static final int UNDER_BOX_STATE = 4;
	protected static final int INVISIBLE_STATE = 8;

	protected boolean isVisible = true;
	public boolean isUnderBox;
	
	public GoalCell(InGameLayer inGameLayer, int i, int j, int layer, TiledTextureRegion pTiledTextureRegion, boolean isUnderBox) {
		super(inGameLayer, i, j, layer, pTiledTextureRegion);
		setName("GOAL_CELL");
		// Sets only the flag; updateState on the next line shows it.
		setUnderBox(isUnderBox);
		updateState();
	}
	
	public GoalCell(InGameLayer inGameLayer, int i, int j, int layer, TiledTextureRegion pTiledTextureRegion) {
		this(inGameLayer, i, j, layer, pTiledTextureRegion, false);
	}
	
	public void updateState() {
		// Hidden takes priority, so a hidden goal under a box still shows the invisible frame.
		if (!isVisible) {
			stopAnimation(INVISIBLE_STATE);
		} else if(!isUnderBox) {
			animate(TIME_DURATION, START_DEFALT_STATE, END_DEFALT_STATE);
		} else {
			stopAnimation(UNDER_BOX_STATE);
		}
	}
	
	public void setUnderBox(boolean isUnderBox) {
		this.isUnderBox = isUnderBox;
	}
	
	public void setUnderBoxState() {
		this.isUnderBox = true;
		updateState();
	}
	
	public void setDefaultState() {
		this.isUnderBox = false;
		updateState();
	}
	
	public void setVisibleStatus(boolean isVisible) {
		this.isVisible = isVisible;
		updateState();
	}
	
	public void resetStatus() {
		super.resetStatus();
		this.isVisible = true;
		this.isUnderBox = false;
		updateState();
	}
}
