// Stand-in for AndEngine's FontManager (no OpenGL): there is nothing to upload, so loading a font does nothing.
package org.anddev.andengine.opengl.font;

public class FontManager {

	public FontManager() {
	}

	public void loadFont(final Font pFont) {
	}
}
