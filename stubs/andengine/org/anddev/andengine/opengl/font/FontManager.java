// Stand-in for AndEngine's FontManager (no OpenGL): keeps the fonts it was given.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {

	private final List<Font> mFontsManaged = new ArrayList<Font>();

	public FontManager() {
	}

	public synchronized void loadFont(final Font pFont) {
		if (pFont != null && !this.mFontsManaged.contains(pFont)) {
			this.mFontsManaged.add(pFont);
		}
	}

	public synchronized void clear() {
		this.mFontsManaged.clear();
	}
}
