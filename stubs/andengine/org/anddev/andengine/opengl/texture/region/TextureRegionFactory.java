// Stand-in for AndEngine's TextureRegionFactory (no OpenGL): regions take their size from the asset image.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;

import android.content.Context;

public class TextureRegionFactory {

	/**
	 * Neither pTexture nor the position is used, so the image is never placed on the texture as
	 * AndEngine does; only the region's size comes from the asset.
	 */
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final AssetTextureSource source = new AssetTextureSource(pContext, pAssetPath);
		return new TextureRegion(pAssetPath, source.getWidth(), source.getHeight());
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final AssetTextureSource source = new AssetTextureSource(pContext, pAssetPath);
		return new TiledTextureRegion(pAssetPath, source.getWidth(), source.getHeight(), pTileColumns, pTileRows);
	}
}
