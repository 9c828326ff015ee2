/*
 * A goal cell that acts as a lock: setLockedStatus stores the state, marks the cell as under a box
 * only when unlocked, refreshes its look, and then fires the layer effect chosen by type with the
 * locked flag.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LockCell extends GoalCell {
	public boolean isLocked = false;
	public static final int SHOW_GOAL = 0;
	public static final int REMOVE_BOX = 1;
	public static final int ADD_BOX = 2;
	
	/**
	 * Defaults to 0, SHOW_GOAL, until setType is called; values other than the three constants
	 * fire no effect.
	 */
	private int type;
	public LockCell(InGameLayer ingameLayer, int i, int j, int zIndex,
			TiledTextureRegion mTileTextureRegion) {
		super(ingameLayer, i, j, zIndex, mTileTextureRegion);
		setName("LOCK_CELL");
	}
	
	public void setLockedStatus(boolean isLocked){
		this.isLocked = isLocked;
		isUnderBox = !isLocked;
		updateState();
		setLockEvent(isLocked);
	}
	
	public void setLockEvent(boolean isLocked){
		switch (type) {
		case SHOW_GOAL: // show goal
			ingameLayer.updateVisibleGoal(isLocked);
			break;
		case REMOVE_BOX: // remove box
			ingameLayer.updateRemoveableCell(isLocked);
			break;
		case ADD_BOX: // show Box
			ingameLayer.updateVisibleBox(isLocked);
			break;
		default:
			break;
		}
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public int getType(){
		return type;
	}
}
