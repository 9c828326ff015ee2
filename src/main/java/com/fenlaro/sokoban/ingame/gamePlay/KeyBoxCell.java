/*
 * A box that acts as a key for lock cells: while it rests on a LockCell the lock is opened, and
 * moving it off locks it again. Each push or swap first relocks the lock under the box, then
 * animates or swaps it. It then updates its grid position and, if the new under-layer is a lock,
 * sets isOnLock and unlocks it, while an empty under-layer marks the box as in water. A falling
 * push commits the grid move at its middle waypoint and sets isUpdate so the final listener does
 * not move it a second time.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class KeyBoxCell extends BoxCell{
	/**
	 * True while the box rests on a lock it has opened; it triggers the relock sound on the next
	 * push.
	 */
	protected boolean isOnLock = false;
	public KeyBoxCell(InGameLayer ingameLayer, int i, int j, int zIndex, TiledTextureRegion mTiledTextureRegion) {
		super(ingameLayer, i, j, zIndex, mTiledTextureRegion);
	}

	
	@Override
	public void pathMove(final int di, final int dj, final boolean isFall){
		isMoving = true;
		// Cleared here and set only by the fall path's middle waypoint, so the grid position
		// changes once per push.
		isUpdate = false;
		if(ingameLayer.isSoundOn){
			ingameLayer.playSound(InGameLayer.PUSH_BOX_SOUND);
		}
		SokobanCell underLayer = ingameLayer.getUnderLayerCell(this);
		if(underLayer != null && underLayer instanceof LockCell){
			((LockCell) underLayer).setLockedStatus(true);
		}
		IShapeModifierListener mIShapeModifierListener = new IShapeModifierListener() {
			
			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
				// For a plain move this is the only grid update; after a fall the waypoint handler
				// has already done it.
				if(!isUpdate){
					ingameLayer.removeCell(KeyBoxCell.this,KeyBoxCell.this.i, KeyBoxCell.this.j);
					KeyBoxCell.this.setIJ(i + di, j + dj);
					KeyBoxCell.this.isMoving = false;
					ingameLayer.addCell(KeyBoxCell.this,KeyBoxCell.this.i, KeyBoxCell.this.j);
					SokobanCell underLayer = ingameLayer.getUnderLayerCell(KeyBoxCell.this);
					// No cell under the box after the move means it landed in water.
					if(underLayer == null){
						if(ingameLayer.isSoundOn){
							ingameLayer.playSound(InGameLayer.DROP_INTO_WATER_SOUND);
						}
						KeyBoxCell.this.isOnWater = true;	
					}
					updateState();
					
					if(underLayer != null && underLayer.getName().equals("LOCK_CELL")){
						isOnLock = true;
						((LockCell)underLayer).setLockedStatus(false);
					}
				}
			}
		};
		stopAnimation(START_ON_WATER_STATE);
		
		underLayer = ingameLayer.getUnderLayerCell(KeyBoxCell.this);
		// The relock sound plays only when the box leaves a lock it had opened; clearing isOnLock
		// keeps the next push from replaying it.
		if(isOnLock){
			((LockCell)underLayer).setLockedStatus(true);
			isOnLock = false;
			if(ingameLayer.isSoundOn){
				ingameLayer.playSound(InGameLayer.KEY_ONLOCK_SOUND);
			}
		}
		if(!isFall){
			// One-cell move: x shifts by cellWith per column step dj and y by cellWith per row
			// step di, so dj=1 moves one cellWith to the right.
			Path path = new Path(2).to(getX(), getY()).to(getX() + cellWith * dj, getY() + cellWith * di);
			addShapeModifier(new PathModifier(TIME_MOVE, path, mIShapeModifierListener));
		} else {
			// Same first step, then a drop of FALL_DISTAN straight down from the target cell.
			Path path = new Path(3).to(getX(), getY()).to(getX() + cellWith * dj, getY() + cellWith * di).to(getX() + cellWith * dj, getY() + cellWith * di + FALL_DISTAN);
			addShapeModifier(new PathModifier(TIME_FALL, path, mIShapeModifierListener, new PathModifier.IPathModifierListener() {
				@Override
				public void onWaypointPassed(PathModifier pPathModifier, IShape pShape, int pWaypointIndex) {
					// Waypoint 1 is the target cell, reached before the drop, so grid position and
					// lock state change as the box arrives there.
					if(pWaypointIndex == 1){
						ingameLayer.removeCell(KeyBoxCell.this,i, j);
						setIJ(i + di, j + dj);
						KeyBoxCell.this.isMoving = false;
						ingameLayer.addCell(KeyBoxCell.this,i, j);
						SokobanCell underLayer = ingameLayer.getUnderLayerCell(KeyBoxCell.this);
						if(underLayer == null){
							if(ingameLayer.isSoundOn){
								ingameLayer.playSound(InGameLayer.DROP_INTO_WATER_SOUND);
							}
							isOnWater = true;	
						}
						updateState();
						
						if(underLayer != null && underLayer.getName().equals("LOCK_CELL")){
							isOnLock = true;
							((LockCell)underLayer).setLockedStatus(false);
						}
						isUpdate = true;
					}
				}
			}));
		}
	}
	
	@Override
	public void swapMove(int di, int dj) {
		// The lock being left is relocked, BoxCell swaps, then a lock at the new place is
		// unlocked, or isOnLock is cleared when there is none.
		SokobanCell underLayer = ingameLayer.getUnderLayerCell(this);
		if(underLayer != null && underLayer.getName().equals("LOCK_CELL")){
			((LockCell) underLayer).setLockedStatus(true);
		}
		super.swapMove(di, dj);
		underLayer = ingameLayer.getUnderLayerCell(this);
		if(underLayer != null && underLayer.getName().equals("LOCK_CELL")){
			isOnLock = true;
			((LockCell) underLayer).setLockedStatus(false);
		} else {		
			isOnLock = false;
		}
		updateState();
	}
	
	@Override
	public void resetStatus() {
		// Cleared before the superclass reset so the next push does not take the relock branch.
		isOnLock = false;
		super.resetStatus();
	}
}
