// Stand-in for the old AndEngine's Text: a shape showing (possibly multi-line) text in a Font,
// sized from the font's metrics (width = widest line). No OpenGL, no drawing.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {
	private final Font mFont;
	private final HorizontalAlign mHorizontalAlign;
	private String mText;

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mHorizontalAlign = pHorizontalAlign;
		this.updateText(pText);
	}

	/** Internal: stores the text and measures it (no overridable call). */
	void updateText(final String pText) {
		this.mText = pText == null ? "" : pText;
		final String[] lines = this.mText.split("\n", -1);
		int width = 0;
		if (this.mFont != null) {
			for (int i = 0; i < lines.length; i++) {
				width = Math.max(width, this.mFont.getStringWidth(lines[i]));
			}
		}
		this.mWidth = width;
		this.mHeight = this.mFont == null ? 0 : lines.length * this.mFont.getLineHeight();
	}

	public String getText() {
		return this.mText;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}
}
