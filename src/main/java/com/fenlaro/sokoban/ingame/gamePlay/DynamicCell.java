/*
 * Base for grid cells that move; it keeps the i, j coordinates and the moving flag. swapMove
 * relocates a cell at once and keeps the layer grid in step, while the pathMove variants slide it
 * with a PathModifier. A step converts to pixels through cellWith, with dj changing x and di
 * changing y. isMoving is set when a slide starts; the two-argument pathMove clears it in its own
 * callback, and callers passing a listener must clear it themselves.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class DynamicCell extends SokobanCell {
	
	protected float TIME_MOVE = 0.15f;
	
	public int di = 0, dj = 0;
	public boolean isMoving = false;

	public DynamicCell(InGameLayer inGameLayer, int i, int j,
			int layer, TiledTextureRegion pTiledTextureRegion) {
		super(inGameLayer, i, j, layer, pTiledTextureRegion);
	}
	
	/**
	 * Updates only i and j when the slide ends; the layer grid is left untouched.
	 */
	public void pathMove(final int di, final int dj) {
		isMoving = true;
		Path path = new Path(2).to(getX(), getY()).to(getX() + cellWith * dj, getY() + cellWith * di);
		addShapeModifier(new PathModifier(TIME_MOVE, path, new IShapeModifier.IShapeModifierListener() {
			
			@Override
			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
				setIJ(i + di, j + dj);
				isMoving = false;
			}
		}));
	}
	
	public void swapMove(int di, int dj) {
		// The cell is removed under its old coordinates before they change, then added under the
		// new ones.
		ingameLayer.removeCell(this, i, j);
		setPosition(getX() + dj * cellWith, getY() + di * cellWith);
		setIJ(i + di, j + dj);
		ingameLayer.addCell(this, i, j);
	}
	
	/**
	 * The caller's listener must call setIJ and clear isMoving, as the BoxCell listeners do.
	 */
	public void pathMove(int di, int dj, IShapeModifier.IShapeModifierListener mIShapeModifierListener) {
		isMoving = true;
		Path path = new Path(2).to(getX(), getY()).to(getX() + cellWith * dj, getY() + cellWith * di);
		addShapeModifier(new PathModifier(TIME_MOVE, path, mIShapeModifierListener));
	}
	
	public int getI() {
		return i;
	}
	
	public int getJ() {
		return j;
	}

	public void setIJ(int i, int j) {
		this.i = i;
		this.j = j;
	}
	
	public void resetStatus() {
		super.resetStatus();
		this.isMoving = false;
		this.di = 0;
		this.dj = 0;
		setPosition(i, j);
	}
}
