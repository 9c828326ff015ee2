// Stand-in for AndEngine's TextureManager (no OpenGL): loading/unloading flips the texture's flag at once.
package org.anddev.andengine.opengl.texture;

public class TextureManager {

	public TextureManager() {
	}

	public void loadTexture(final Texture pTexture) {
		if (pTexture != null) {
			pTexture.setLoadedToHardware(true);
		}
	}

	public void unloadTexture(final Texture pTexture) {
		if (pTexture != null) {
			pTexture.setLoadedToHardware(false);
		}
	}
}
