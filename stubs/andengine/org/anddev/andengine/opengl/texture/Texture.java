// Stand-in for AndEngine's Texture (no OpenGL): a size and a "loaded to hardware" flag.
package org.anddev.andengine.opengl.texture;

public class Texture {

	public interface ITextureStateListener {
	}

	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;
	private final ITextureStateListener mTextureStateListener;
	private volatile boolean mLoadedToHardware;
	private String mId;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pWidth, pHeight, pTextureOptions, null);
	}

	public Texture(final int pWidth, final int pHeight, final ITextureStateListener pTextureStateListener) {
		this(pWidth, pHeight, TextureOptions.BILINEAR, pTextureStateListener);
	}

	private Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions, final ITextureStateListener pListener) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
		this.mTextureStateListener = pListener;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TextureOptions getTextureOptions() {
		return this.mTextureOptions;
	}

	public void setId(final String pId) {
		this.mId = pId;
	}

	public String getId() {
		return this.mId;
	}

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	/** Used by TextureManager. */
	public void setLoadedToHardware(final boolean pLoaded) {
		this.mLoadedToHardware = pLoaded;
	}

	@Override
	public String toString() {
		return "Texture[" + (this.mId == null ? "" : this.mId + " ") + this.mWidth + "x" + this.mHeight + (this.mLoadedToHardware ? " loaded" : "") + "]";
	}
}
