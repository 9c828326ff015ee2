// Stand-in for AndEngine's TextureOptions (no OpenGL): only the BILINEAR constant.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
