// Stand-in for the old AndEngine's Sprite: a rectangle showing a texture region (which may be null).
// No OpenGL, no drawing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends BaseRectangle {
	protected BufferObject mVertexBuffer = new BufferObject();
	private TextureRegion mTextureRegion;

	/** Sized like the region. */
	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		// A null region gives a zero-sized sprite in this stub, unlike AndEngine, which throws
		// when it reads the region's size.
		this(pX, pY, pTextureRegion == null ? 0 : pTextureRegion.getWidth(), pTextureRegion == null ? 0 : pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public void setTextureRegion(final TextureRegion pTextureRegion) {
		this.mTextureRegion = pTextureRegion;
	}

	@Override
	public void destroy() {
		BufferObjectManager.getActiveInstance().unloadBufferObject(this.mVertexBuffer);
		super.destroy();
	}
}
