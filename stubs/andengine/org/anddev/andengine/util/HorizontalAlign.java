// Stand-in for the old AndEngine's text alignment enum. No OpenGL, no drawing.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT
}
