/*
 * A water cell built with zero width and height and named WATER_CELL. Its layer argument is
 * ignored in favour of 0, and its draw and update overrides are empty, so the engine neither draws
 * it nor updates it.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class WaterCell extends SokobanCell {

	public WaterCell(InGameLayer inGameLayer, int i, int j,
			int layer,
			TiledTextureRegion pTiledTextureRegion) {
		super(inGameLayer, i, j, 0, 0, 0, pTiledTextureRegion);
		this.name = WATER_CELL;
	}

	@Override
	protected void onManagedDraw(GL10 pGL) {
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
	}
}
