// Stand-in for AndEngine's TextureRegion (no OpenGL): a rectangle of a Texture named by its asset path.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion implements Cloneable {

	protected final Texture mTexture;
	protected final String mName;
	protected final int mTexturePositionX;
	protected final int mTexturePositionY;
	protected final int mWidth;
	protected final int mHeight;
	private volatile boolean mDestroyed;

	public TextureRegion(final Texture pTexture, final String pName, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mName = pName;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public Texture getTexture() {
		return this.mTexture;
	}

	/** The asset path the region was created from. */
	public String getName() {
		return this.mName;
	}

	public int getTexturePositionX() {
		return this.mTexturePositionX;
	}

	public int getTexturePositionY() {
		return this.mTexturePositionY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public boolean isDestroyed() {
		return this.mDestroyed;
	}

	/** Releases the region (nothing to free without GL); safe to call any number of times. */
	public void destroy() {
		this.mDestroyed = true;
	}

	@Override
	public TextureRegion clone() {
		return new TextureRegion(this.mTexture, this.mName, this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + this.mName + " " + this.mWidth + "x" + this.mHeight + " @" + this.mTexturePositionX + "," + this.mTexturePositionY + "]";
	}
}
