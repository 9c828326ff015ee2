/*
 * Stores the atlas, asset path and pixel offset for one image and creates its region inside that
 * atlas when asked. The theme argument is ignored, so every theme yields the same image. No region
 * is kept: each request creates a new region from the asset.
 */
package com.fenlaro.sokoban.resource;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class TextureRegionConfig implements ITextureRegionConfig {

	Texture texture;
	int pTexturePositionX;
	int pTexturePositionY;
	String path;
	private Context context;

	public TextureRegionConfig(Texture texture, Context context,
			String path, int pTexturePositionX, int pTexturePositionY) {
		this.texture = texture;
		this.context = context;
		this.path = path;
		this.pTexturePositionX = pTexturePositionX;
		this.pTexturePositionY = pTexturePositionY;
	}

	@Override
	public TextureRegion getTextureRegion() {
		// Each call loads the asset again at the same offset, so two calls give two region objects
		// over the same atlas area.
		return TextureRegionFactory.createFromAsset(texture, context,
				path, pTexturePositionX, pTexturePositionY);
	}

	@Override
	public TextureRegion getTextureRegion(String theme) {
		return getTextureRegion();
	}

}
