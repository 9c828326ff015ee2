// Stand-in for AndEngine's TextureRegion (no OpenGL): a rectangle of the asset image's size, named by its asset path.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion implements Cloneable {

	protected final String mName;
	protected final int mWidth;
	protected final int mHeight;

	public TextureRegion(final String pName, final int pWidth, final int pHeight) {
		this.mName = pName;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** The asset path the region was created from. */
	public String getName() {
		return this.mName;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	/** Releases the region (nothing to free without GL); safe to call any number of times. */
	public void destroy() {
	}

	@Override
	public TextureRegion clone() {
		return new TextureRegion(this.mName, this.mWidth, this.mHeight);
	}
}
