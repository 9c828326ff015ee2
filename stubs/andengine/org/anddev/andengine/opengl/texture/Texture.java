// Stand-in for AndEngine's Texture (no OpenGL): a "loaded to hardware" flag.
package org.anddev.andengine.opengl.texture;

public class Texture {

	public interface ITextureStateListener {
	}

	private final ITextureStateListener mTextureStateListener;
	private volatile boolean mLoadedToHardware;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pWidth, pHeight, (ITextureStateListener) null);
	}

	public Texture(final int pWidth, final int pHeight, final ITextureStateListener pTextureStateListener) {
		this.mTextureStateListener = pTextureStateListener;
	}

	/** Only a label; nothing reads it. */
	public void setId(final String pId) {
	}

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	/** Used by TextureManager. */
	public void setLoadedToHardware(final boolean pLoaded) {
		this.mLoadedToHardware = pLoaded;
	}
}
