/*
 * Same role as the single-image config, but the asset is cut into a grid of equal tiles,
 * pTileColumns wide and pTileRows high, placed at a fixed offset in a shared atlas. The theme
 * argument is ignored, and each request creates a new region.
 */
package com.fenlaro.sokoban.resource;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class TileTextureRegionConfig implements ITextureRegionConfig {

	Texture texture;
	int pTexturePositionX;
	int pTexturePositionY;
	String path;
	int pTileColumns;
	int pTileRows;
	private Context context;

	public TileTextureRegionConfig(Texture texture, Context context,
			String path, int pTexturePositionX, int pTexturePositionY,
			int pTileColumns, int pTileRows) {
		this.texture = texture;
		this.context = context;
		this.path = path;
		this.pTexturePositionX = pTexturePositionX;
		this.pTexturePositionY = pTexturePositionY;
		this.pTileColumns = pTileColumns;
		this.pTileRows = pTileRows;
	}

	@Override
	public TextureRegion getTextureRegion() {
		// The grid splits the image evenly: a 3x2 grid over a 180x100 image gives six tiles of
		// 60x50.
		return TextureRegionFactory.createTiledFromAsset(texture, context,
				path, pTexturePositionX, pTexturePositionY, pTileColumns,
				pTileRows);
	}

	@Override
	public TextureRegion getTextureRegion(String theme) {
		return getTextureRegion();
	}

}
