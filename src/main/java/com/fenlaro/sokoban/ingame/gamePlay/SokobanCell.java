/*
 * A board cell sprite that maps grid coordinates (row i, column j, layer) to screen pixels and
 * remembers its starting row and column. Both constructors and setPosition use one formula, x =
 * 280 + j*32 and y = 70 - 21*layer + i*32, so higher layers are drawn shifted up. The animate
 * overloads expand one frame duration into an array for the engine's per-frame animate calls.
 * resetStatus restores i and j and clears the two flags, but it does not move the sprite.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

//-------------------------------------------------------------------------
//
//Top level class of cell of Sokoban map, support draw image to screen in
// correctly orientation
//-------------------------------------------------------------------------

public class SokobanCell extends AnimatedSprite implements Resetable {

	/**
	 * Numeric code for the cell, set from outside; nothing in this class reads it.
	 */
	protected int cellValue;
	/**
	 * Static and not final, so a change applies to every cell.
	 */
	public static int TIME_DURATION = 100;

	/**
	 * Type names that subclasses store in name; for example, WaterCell sets WATER_CELL.
	 * INVISIBLE_BOX and REMOVEABLE_CELL are typed Object but hold strings.
	 */
	public static final String BOX_CELL = "BOX_CELL";
	public static final String INVISIBLE_GOAL = "INVISIBLE_GOAL";
	public static final String GOAL_CELL = "GOAL_CELL";
	public static final String LOCK_CELL = "LOCK_CELL";
	public static final String KEY_CELL = "KEY_CELL";
	public static final String SPRITE_CELL = "SPRITE_CELL";
	public static final String ICE_CELL = "ICE_CELL";
	public static final String MAN_CELL = "MAN_CELL";
	public static final String WATER_CELL = "WATER_CELL";
	public static final Object INVISIBLE_BOX = "INVISIBLE_BOX";
	public static final Object REMOVEABLE_CELL = "REMOVEABLE_CELL";
	public static final String COUNT_DOWN_BOX = "COUNT_DOWN_BOX";
	protected String name;

	public static final float CELL_WITH = 32F;
	public static final float iOffSet = 70F;
	public static final float jOffSet = 280F;
	public static final int xLevelOffSet = 0;
	/**
	 * Each layer lifts the cell 21 pixels. Row 2, column 3, layer 1 gives x = 280 + 3*32 = 376 and
	 * y = 70 - 21 + 2*32 = 113.
	 */
	public static final int yLevelOffSet = -21;

	/**
	 * Public flags, cleared by resetStatus.
	 */
	public boolean isOndrawed = false;
	public boolean isOnUpdated = false;
	protected float cellWith = CELL_WITH;
	/**
	 * i and j follow the current row and column, while the Primal values keep the ones given at
	 * construction.
	 */
	protected int i, iPrimal, j, jPrimal, layerPrimal;
	protected InGameLayer ingameLayer;

	public SokobanCell(InGameLayer inGameLayer, int i, int j, int layer,
			float width, float height, TiledTextureRegion pTiledTextureRegion) {
		// Uses the explicit width and height instead of the texture region's size.
		super(jOffSet + (xLevelOffSet + j) * CELL_WITH, iOffSet
				+ (layer) * yLevelOffSet + (i + 0) * CELL_WITH, width, height,
				pTiledTextureRegion);

		this.i = i;
		this.j = j;

		iPrimal = i;
		jPrimal = j;
		layerPrimal = layer;

		name = "Sprite Cell";
		ingameLayer = inGameLayer;

	}

	public SokobanCell(InGameLayer inGameLayer, int i, int j, int layer,
			TiledTextureRegion pTiledTextureRegion) {
		// Takes its size from the texture region.
		super(jOffSet + (xLevelOffSet + j) * CELL_WITH, iOffSet
				+ (layer) * yLevelOffSet + (i + 0) * CELL_WITH,
				pTiledTextureRegion);

		this.i = i;
		this.j = j;

		iPrimal = i;
		jPrimal = j;
		layerPrimal = layer;

		name = "Sprite Cell";
		ingameLayer = inGameLayer;
	}

	public int getLayer() {
		return layerPrimal;
	}

	/**
	 * The layer is always the constructor's layerPrimal, so a cell cannot change layer after it is
	 * created.
	 */
	public void setPosition(int i, int j) {
		super.setPosition(jOffSet + (xLevelOffSet + j) * CELL_WITH, iOffSet
				+ (layerPrimal) * yLevelOffSet + (i + 0) * CELL_WITH);

		this.i = i;
		this.j = j;

	}

	public void setName(String name) {
		this.name = name;
	}

	public InGameLayer getIngameLayer() {
		return ingameLayer;
	}

	public String getName() {
		return name;
	}

	public int getCellValue() {
		return cellValue;
	}

	public void setCellValue(int cellValue) {
		this.cellValue = cellValue;
	}

	public void animate(final long pFrameDurationEach,
			final int pFirstTileIndex, final int pLastTileIndex) {
		// Builds one entry per frame. First tile 2 and last tile 5 give 4 frames, each lasting
		// pFrameDurationEach, looping forever; pLastTileIndex must not be below pFirstTileIndex.
		final long[] frameDurations = new long[pLastTileIndex - pFirstTileIndex
				+ 1];
		Arrays.fill(frameDurations, pFrameDurationEach);

		this.animate(frameDurations, pFirstTileIndex, pLastTileIndex, true);
	}

	public void animate(final long pFrameDurationEach,
			final int pFirstTileIndex, final int pLastTileIndex,
			final boolean pLoop) {
		final long[] frameDurations = new long[pLastTileIndex - pFirstTileIndex
				+ 1];
		Arrays.fill(frameDurations, pFrameDurationEach);

		this.animate(frameDurations, pFirstTileIndex, pLastTileIndex, pLoop);
	}

	public void animate(final long pFrameDurationEach,
			final int pFirstTileIndex, final int pLastTileIndex,
			final IAnimationListener mAnimationListener) {
		final long[] frameDurations = new long[pLastTileIndex - pFirstTileIndex
				+ 1];
		Arrays.fill(frameDurations, pFrameDurationEach);
		// Passes a loop count of 0 together with the listener.
		this.animate(frameDurations, pFirstTileIndex, pLastTileIndex, 0,
				mAnimationListener);
	}

	@Override
	public void resetStatus() {

		// Only the stored coordinates are reset; the sprite stays where it was drawn until
		// setPosition is called.
		i = iPrimal;
		j = jPrimal;

		isOndrawed = false;
		isOnUpdated = false;
	}

}
