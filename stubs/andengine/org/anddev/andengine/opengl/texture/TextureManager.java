// Stand-in for AndEngine's TextureManager (no OpenGL): loading/unloading flips the texture's flag at once.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {

	private final Set<Texture> mTexturesManaged = new HashSet<Texture>();

	public TextureManager() {
	}

	public synchronized boolean loadTexture(final Texture pTexture) {
		if (pTexture == null) {
			return false;
		}
		pTexture.setLoadedToHardware(true);
		return this.mTexturesManaged.add(pTexture);
	}

	public synchronized boolean unloadTexture(final Texture pTexture) {
		if (pTexture == null) {
			return false;
		}
		pTexture.setLoadedToHardware(false);
		return this.mTexturesManaged.remove(pTexture);
	}

	public synchronized void clear() {
		for (final Texture texture : this.mTexturesManaged) {
			texture.setLoadedToHardware(false);
		}
		this.mTexturesManaged.clear();
	}
}
