// Stand-in for AndEngine's Font (no OpenGL, no glyph drawing): widths from android.graphics.Paint, estimated when Paint has no real metrics.
package org.anddev.andengine.opengl.font;

import org.anddev.andengine.opengl.texture.Texture;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {

	/** A label the game sets. */
	public String name;

	private final Paint mPaint;
	private final int mLineHeight;
	private final float mSize;
	/** True when Paint gives no real metrics (Robolectric's legacy graphics: one unit per char). */
	private final boolean mEstimateWidths;

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mSize = pSize;
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		int lineHeight = (int) Math.ceil(Math.abs(metrics.ascent) + Math.abs(metrics.descent));
		if (lineHeight <= 0) {
			lineHeight = (int) Math.ceil(pSize);
		}
		this.mLineHeight = lineHeight;
		this.mEstimateWidths = pSize >= 4 && this.mPaint.measureText("0000000000") < pSize;
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	public synchronized int getStringWidth(final String pText) {
		if (pText == null || pText.length() == 0) {
			return 0;
		}
		if (!this.mEstimateWidths) {
			return (int) Math.ceil(this.mPaint.measureText(pText));
		}
		float ems = 0;
		for (int i = 0; i < pText.length(); i++) {
			final char c = pText.charAt(i);
			if (" .,:;'!|ijlIft()[]".indexOf(c) >= 0) {
				ems += 0.3f;
			} else if ("mwMW@".indexOf(c) >= 0) {
				ems += 0.85f;
			} else if (Character.isUpperCase(c)) {
				ems += 0.65f;
			} else {
				ems += 0.55f;
			}
		}
		return (int) Math.ceil(ems * this.mSize);
	}
}
