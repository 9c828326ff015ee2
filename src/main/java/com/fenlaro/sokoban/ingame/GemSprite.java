/*
 * Draws one gem of the left panel's 3-by-3 board as an animated sprite whose tile index is its
 * status.
 */
package com.fenlaro.sokoban.ingame;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GemSprite extends AnimatedSprite {
	private int statusGem;
	public static int width = 46, height = 50;
	public GemSprite(int row, int column,
			TiledTextureRegion pTiledTextureRegion, int status) {
		// Turns a grid cell into pixels: row 1, column 2 lands at x = 46*2 + 15 = 107 and y = 50*1
		// + 130 = 180.
		super(width * column + LeftControlPanelLayer.OFFSETGEM_X, height * row + LeftControlPanelLayer.OFFSETGEM_Y, pTiledTextureRegion
				.getTileWidth(), pTiledTextureRegion.getTileHeight(),
				pTiledTextureRegion);
		statusGem = status;
		setCurrentTileIndex(status);
	}

	public GemSprite(float pX, float pY, float pWith, float pHeight, TiledTextureRegion pTiledTextureRegion, 
			int status) {
		super(pX, pY, pTiledTextureRegion);
		statusGem = status;
		setCurrentTileIndex(status);
	}

	public int getStatusGem() {
		return statusGem;
	}
	
}
