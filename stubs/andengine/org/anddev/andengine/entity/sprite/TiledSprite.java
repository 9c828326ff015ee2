// Stand-in for the old AndEngine's TiledSprite: a sprite showing one tile of a tiled region. The
// current tile index lives in the region (shared by every sprite using that region).
// No OpenGL, no drawing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends Sprite {
	/** Sized like one tile. */
	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion == null ? 0 : pTiledTextureRegion.getTileWidth(), pTiledTextureRegion == null ? 0 : pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		final TextureRegion region = super.getTextureRegion();
		return region instanceof TiledTextureRegion ? (TiledTextureRegion) region : null;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		final TiledTextureRegion region = this.getTextureRegion();
		if (region != null) {
			region.setCurrentTileIndex(pTileIndex);
		}
	}
}
