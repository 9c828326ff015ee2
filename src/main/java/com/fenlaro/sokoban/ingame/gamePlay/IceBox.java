/*
 * An ice box that, once pushed, keeps sliding one cell at a time in the same direction until what
 * lies ahead stops it. Each step's finish listener moves the box in the layer's cell grid, then
 * counts the cells stacked at the next position to pick between the fall-flagged move, another
 * slide step, or stopping. On stopping it checks for a visible goal underneath, marks itself on
 * goal, and may show the stage as passed.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class IceBox extends BoxCell {
	/**
	 * False while a slide chain runs; set back to true when the box stops, and checked before each
	 * further slide step.
	 */
	public boolean isFinishMove = true;
	public IceBox(InGameLayer ingameLayer, int i, int j, int zIndex,
			TiledTextureRegion mTileTextureRegion) {
		super(ingameLayer, i, j, zIndex, mTileTextureRegion);
		setName("ICE_CELL");
	}
	
	@Override
	public void pathMove(final int di, final int dj){
		// Cleared first so the count-2 case keeps chaining steps until a stop branch sets it
		// again.
		isFinishMove = false;
		super.pathMove(di, dj, new IShapeModifierListener() {
			
			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
				
				// The grid entry moves from the old cell to the new one before the next cell is
				// inspected, so i and j already refer to the cell just reached.
				ingameLayer.removeCell(IceBox.this,IceBox.this.i, IceBox.this.j);
				IceBox.this.setIJ(i + di, j + dj);
				ingameLayer.addCell(IceBox.this,IceBox.this.i, IceBox.this.j);
				
				// The cell beyond the new position is probed; out of bounds or with no cell list
				// it stops the box like a blocking cell.
				if(!ingameLayer.isOutOfBounds( i + di, j + dj) 
						&& ingameLayer.getCellList(i + di, j + dj) != null){ // not out
				// the number of layers on the next cell decides whether the box keeps sliding
				int layerCount = ingameLayer.getCellList(i + di, j + dj).size();
				// Example: a box sliding right from (2,3) to (2,4) looks at (2,5); one stacked
				// cell there runs BoxCell's move with its fall flag set, two continue the slide,
				// three stop the box at (2,4), and any other count does nothing further.
				switch (layerCount) {
				case 1:
					IceBox.super.pathMove(di, dj, true);
					break;
				case 2:
					if(!isFinishMove){						
						IceBox.this.pathMove(di, dj);
					}
					break;
				case 3:
					// Both flags are reset before the goal check so the box can be pushed again.
					isMoving = false;
					isFinishMove = true;
					SokobanCell underLayer = ingameLayer.getUnderLayerCell(IceBox.this);
					if(underLayer != null && underLayer.getName().equals("GOAL_CELL") && ((GoalCell)underLayer).isVisible){
						setOnGoal(true);
						if(ingameLayer.isSoundOn){
							ingameLayer.playSound(InGameLayer.BOX_IN_DES_SOUND);
						}
						
					}
					updateState();
					if(underLayer != null && isOnGoal){
						((GoalCell)underLayer).setUnderBoxState();
						if(IceBox.this.getName() == "ICE_CELL" && ingameLayer.checkStagePass()){
							ingameLayer.showStagePass();
						}
					}
					
					break;
				default:
					break;
				}
			}
				else {// out
					isMoving = false;
					isFinishMove = true;
					SokobanCell underLayer = ingameLayer.getUnderLayerCell(IceBox.this);
					if(underLayer != null && underLayer.getName().equals("GOAL_CELL") && ((GoalCell)underLayer).isVisible){
						setOnGoal(true);
						if(ingameLayer.isSoundOn){
							ingameLayer.playSound(InGameLayer.BOX_IN_DES_SOUND);
						}
						
					}
					updateState();
					if(underLayer != null && isOnGoal){
						((GoalCell)underLayer).setUnderBoxState();
						if(IceBox.this.getName() == "ICE_CELL" && ingameLayer.checkStagePass()){
							ingameLayer.showStagePass();
						}
					}
				}
			}
		});
	}
	
	
}
