/*
 * A container sprite that shows one line of text, centred vertically and inset OFFSET_X pixels
 * from the left edge. setText stores the string and refreshes the TextSprite child.
 */
package com.fenlaro.sokoban.virtualkeyboard;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ContainerSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EditBox extends ContainerSprite {
	/**
	 * Horizontal inset, in pixels, of the text from the box's left edge.
	 */
	private static final int OFFSET_X = 5;
	private FontTextureRegion mFont;
	private float mX;
	private float mY;
	private TextSprite mTextSprite;
	private String mText;
	private float height;

	public EditBox(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion,
			FontTextureRegion font) {
		// Uses the width and height of one tile as the box size.
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion
				.getTileHeight(), pTiledTextureRegion, font);
	}

	public EditBox(final float pX, final float pY, final float pWidth,
			final float pHeight,
			final TiledTextureRegion pTiledTextureRegion,
			FontTextureRegion font) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
		mFont = font;
		// Kept so that setText can centre the text again when the text height changes.
		height = pHeight;
		mText = "";
		mX = pX;
		mY = pY;
		if (mFont != null) {
			if (mText != null)
				mTextSprite = new TextSprite(OFFSET_X, (height - mFont
						.getHeight()) / 2, "", font, 100);
		}
		// Centres vertically: with a box height of 40 and a text height of 20, the text sits at y
		// = (40 - 20) / 2 = 10.
		addEntity(mTextSprite, OFFSET_X, (height - mTextSprite.getTextHeight())/2);
	}

	public String getText() {
		return mText;
	}

	/**
	 * The string is always stored, but it is only redrawn when a font was given.
	 */
	public void setText(String mText) {
		this.mText = mText;
		if (mFont != null) {
			mTextSprite.setText(mText);
			mTextSprite.setPosition(mX + OFFSET_X, mY
					+ (height - mTextSprite.getTextHeight()) / 2);
		}
	}

}
