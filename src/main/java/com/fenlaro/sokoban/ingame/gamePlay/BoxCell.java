/*
 * A pushable box that tracks whether it stands on a visible goal or has sunk into water, and shows
 * that through its tile frames. swapMove relocates it at once, while the pathMove variants slide
 * it with a PathModifier and do the grid bookkeeping, goal-cell updates and sounds in the finish
 * callback. After isOnGoal or isOnWater changes, updateState must run so the frames match. The
 * three-argument pathMove can append a drop into water. In that case the grid update happens at
 * the middle waypoint, and isUpdate stops the end callback from repeating it.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class BoxCell extends DynamicCell {
	
	/**
	 * A sinking box drops 21 pixels; TIME_FALL is the length of the whole step-and-drop path.
	 */
	protected static final int FALL_DISTAN = 21;
	protected static final float TIME_FALL = 0.2f;
	protected static final int FALL_DURATION = 3;
	
	/**
	 * Frame 8 is the sunk box, and frames 0 to 7 loop while the box sits on a goal.
	 */
	protected static final int END_ON_WATER_STATE = 8;
	protected static final int START_ON_WATER_STATE = 0;
	protected static final int END_ON_GOAL_STATE = 7;
	protected static final int START_ON_GOAL_STATE = 0;
	protected static final int DEFALT_STATE = 0;
	
	protected boolean isOnGoal = false;
	protected boolean isOnWater = false;
	/**
	 * Set at waypoint 1 of a falling move, once the grid has been updated there, so the end
	 * callback skips that work.
	 */
	protected boolean isUpdate;
	private int layer;
	
	public BoxCell(InGameLayer inGameLayer, int i, int j, int layer, TiledTextureRegion pTiledTextureRegion, boolean isGoalUnder) {
		super(inGameLayer, i, j, layer, pTiledTextureRegion);
		setName("BOX_CELL");
		setLayer(layer);
		setOnGoal(isGoalUnder);
		updateState();
	}
	
	public BoxCell(InGameLayer inGameLayer, int i, int j, int layer, TiledTextureRegion pTiledTextureRegion) {
		this(inGameLayer, i, j, layer, pTiledTextureRegion, false);
	}
	
	/**
	 * Water takes priority over goal; otherwise the box rests on frame 0.
	 */
	public void updateState() {
		if(isOnWater) {
			setCurrentTileIndex(END_ON_WATER_STATE);
		} else if (isOnGoal) {
			this.animate(TIME_DURATION, DEFALT_STATE, END_ON_GOAL_STATE);
		} else {
			stopAnimation(DEFALT_STATE);
		}
	}
	
	public void setOnGoal (boolean isOnGoal) {
		this.isOnGoal = isOnGoal;
	}
	
	public void setOnGoalStatus() {
		this.isOnGoal = true;
		updateState();
	}
	
	public void setUnOnGoalStatus() {
		this.isOnGoal = false;
		updateState();
	}
	
	public void setOnWater() {
	}
	
	/**
	 * Instant move: the goal being left returns to its idle loop before the base class moves the
	 * cell in the grid, and the goal at the destination is then marked as covered.
	 */
	public void swapMove(int di, int dj) {
		SokobanCell underCell = ingameLayer.getUnderLayerCell(this);
		if(underCell != null && underCell.getName().equals("GOAL_CELL")) {
			((GoalCell)underCell).setDefaultState();
		}
		super.swapMove(di, dj);
		underCell = ingameLayer.getUnderLayerCell(this);
		// Requires a cell under the destination; there is no null check here.
		setOnGoal(underCell.getName().equals("GOAL_CELL"));
		if(isOnGoal) {
			((GoalCell)underCell).setUnderBoxState();
		}
		// Raising a sunk box by FALL_DISTAN undoes the drop that fallDown or a falling move
		// applied, so a box moved out of water returns to normal height.
		if (isOnWater) {
			isOnWater = false;
			setPosition(getX(), getY() + -FALL_DISTAN);
		}
		updateState();
	}
	
	/**
	 * Grid bookkeeping is deferred until the slide ends, so during the slide the box still
	 * occupies its old i, j in the layer.
	 */
	public void pathMove(final int di, final int dj) {
		// Parks on frame 0 so the goal loop does not play while sliding.
		this.stopAnimation(START_ON_WATER_STATE);
		SokobanCell underCell = ingameLayer.getUnderLayerCell(this);
		if(isOnGoal) {
			((GoalCell)underCell).setDefaultState();
		}
		super.pathMove(di, dj, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
				// The layer is told the old coordinates before setIJ changes them; swapping these
				// steps would remove the wrong slot.
				ingameLayer.removeCell(BoxCell.this, BoxCell.this.i, BoxCell.this.j);
				setIJ(i + di, j + dj);
				isMoving = false;
				ingameLayer.addCell(BoxCell.this, BoxCell.this.i, BoxCell.this.j);
				SokobanCell underCell = ingameLayer.getUnderLayerCell(BoxCell.this);
				// A hidden goal does not count as reached.
				if(underCell.getName().equals("GOAL_CELL") && ((GoalCell)underCell).isVisible) {
					setOnGoal(true);
					if (ingameLayer.isSoundOn) {
						ingameLayer.playSound(InGameLayer.BOX_IN_DES_SOUND);
					}
				} else {
					setOnGoal(false);
				}
				updateState();
				// Reaching a water cell starts the sink, which sets isOnWater only once its drop
				// finishes.
				if(underCell.getName().equals("WATER_CELL")) {
					fallDown();
					if (ingameLayer.isSoundOn) {
						ingameLayer.playSound(InGameLayer.DROP_INTO_WATER_SOUND);
					}
				}
				if(isOnGoal) {
					((GoalCell)underCell).setUnderBoxState();
				}
			}
		});
	}
	
	public void fallDown() {
		// The frame animation and a FALL_DISTAN drop over TIME_MOVE run together, and isOnWater
		// turns true only when the drop ends.
		animate(TIME_DURATION, START_ON_GOAL_STATE, END_ON_WATER_STATE);
		Path path = new Path(2).to(getX(), getY()).to(getX(), getY() + FALL_DISTAN);
		addShapeModifier(new PathModifier(TIME_MOVE, path, new IShapeModifier.IShapeModifierListener() {
			
			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier,
					IShape pShape) {
				isOnWater = true;
				
			}
		}));
	}
	
	/**
	 * The push sound plays at the start; on a plain move all bookkeeping happens in the end
	 * callback.
	 */
	public void pathMove(final int di, final int dj, boolean isFall) {
		isUpdate = false;
		if (ingameLayer.isSoundOn) {
			ingameLayer.playSound(InGameLayer.PUSH_BOX_SOUND);
		}
		IShapeModifier.IShapeModifierListener mIShapeModifierListener = new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
				// False here means a plain move, whose grid update has not happened yet.
				if (isUpdate == false) {
					ingameLayer.removeCell(BoxCell.this, BoxCell.this.i, BoxCell.this.j);
					setIJ(i + di, j + dj);
					isMoving = false;
					ingameLayer.addCell(BoxCell.this, BoxCell.this.i, BoxCell.this.j);
					SokobanCell underCell = ingameLayer.getUnderLayerCell(BoxCell.this);
					if(underCell.getName().equals("GOAL_CELL") && ((GoalCell)underCell).isVisible) {
						setOnGoal(true);
						if (ingameLayer.isSoundOn) {
							ingameLayer.playSound(InGameLayer.BOX_IN_DES_SOUND);
						}
						((GoalCell)underCell).setUnderBoxState();
						// Only plain boxes check for a stage pass here; CountDownBox renames
						// itself and runs its own check after updating its counter.
						if(BoxCell.this.getName() == "BOX_CELL") {
							if(ingameLayer.checkStagePass()) {
								ingameLayer.showStagePass();
							}
						}
					} else {
						BoxCell.this.isOnGoal = false;
					}
					updateState();
				} else {
					// For a falling move the waypoint has already done the grid update, so an
					// ICE_CELL only needs to be marked as finished.
					if (BoxCell.this.name.equals("ICE_CELL")) {
						((IceBox)BoxCell.this).isFinishMove = true;
					}
				}
			}
		};
		
		isMoving = true;
		this.stopAnimation(START_ON_WATER_STATE);
		SokobanCell underCell = ingameLayer.getUnderLayerCell(this);
		if(isOnGoal) {
			((GoalCell)underCell).setDefaultState();
		}
		if (isFall == false) {
			// For di = 0 and dj = 1 the box slides from (x, y) to (x + cellWith, y).
			Path path = new Path(2).to(getX(), getY()).to(getX() + cellWith * dj, getY() + cellWith * di);
			addShapeModifier(new PathModifier(TIME_MOVE, path, mIShapeModifierListener));	
		} else {
			// Three waypoints: start, the neighbouring cell, and that cell lowered by FALL_DISTAN,
			// all within TIME_FALL.
			Path path = new Path(3).to(getX(), getY()).to(getX() + cellWith * dj, getY() + cellWith * di).to(getX() + cellWith * dj, getY() + cellWith * di + FALL_DISTAN);
			addShapeModifier(new PathModifier(TIME_FALL, path, mIShapeModifierListener, new PathModifier.IPathModifierListener() {
				
				@Override
				public void onWaypointPassed(PathModifier pPathModifier,
						IShape pShape, int pWaypointIndex) {
					// Waypoint 1 is arrival at the neighbouring cell, so the grid is updated
					// before the drop segment plays.
					if(pWaypointIndex == 1){
						ingameLayer.removeCell(BoxCell.this, BoxCell.this.i, BoxCell.this.j);
						setIJ(i + di, j + dj);
						isMoving = false;
						ingameLayer.addCell(BoxCell.this, BoxCell.this.i, BoxCell.this.j);
						SokobanCell underCell = ingameLayer.getUnderLayerCell(BoxCell.this);
						// No cell beneath counts as water, so the box is marked as sunk.
						if(underCell == null) {
							if (ingameLayer.isSoundOn) {
								ingameLayer.playSound(InGameLayer.DROP_INTO_WATER_SOUND);
							}
							isOnWater = true;
						} else  {
							setOnGoal(underCell.getName().equals("GOAL_CELL"));
						}
						updateState();
						if(underCell != null && isOnGoal) {
							((GoalCell)underCell).setUnderBoxState();
							if(BoxCell.this.getName() == "BOX_CELL") {
								if(ingameLayer.checkStagePass()) {
									ingameLayer.showStagePass();
								}
							}
						}
						isUpdate = true;
					}
				}
			}));
		}
	}
	
	/**
	 * After the base reset, clears the goal and water flags and shows the resting frame.
	 */
	public void resetStatus() {
		super.resetStatus();
		this.isOnGoal = false;
		this.isOnWater = false;
		updateState();
	}
	
	public void setLayer(int layer) {
		this.layer = layer;
	}
	
	public int getLayer() {
		return this.layer;
	}
}
