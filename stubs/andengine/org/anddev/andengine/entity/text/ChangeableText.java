// Stand-in for the old AndEngine's ChangeableText: a Text whose string can change, up to a
// character capacity; longer text is cut to the capacity rather than failing.
// No OpenGL, no drawing.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	private final int mCharactersMaximum;

	/** The capacity is the initial text's length. */
	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, pText == null ? 0 : pText.length());
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, cut(pText, pCharactersMaximum));
		this.mCharactersMaximum = pCharactersMaximum;
	}

	public void setText(final String pText) {
		this.updateText(cut(pText, this.mCharactersMaximum));
	}

	private static String cut(final String pText, final int pCharactersMaximum) {
		if (pText == null) {
			return "";
		}
		return pText.length() > pCharactersMaximum ? pText.substring(0, Math.max(0, pCharactersMaximum)) : pText;
	}
}
