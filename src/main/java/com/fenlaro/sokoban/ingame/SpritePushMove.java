/*
 * Draws a tiled background with an optional text label, used for values such as push and move
 * counts. The label is placed 80 to the right and centred vertically in the tile height. The label
 * is built only when both text and font are given; otherwise the setters do nothing.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ContainerSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SpritePushMove extends ContainerSprite {
	private TextSprite text;
	private float width, height;
	private float pX, pY;
	private static final int OFFSET_X = 80;
	private String str;

	public SpritePushMove(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, String txt,
			FontTextureRegion mFont) {
		// Sizes the container to one tile of the region.
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion
				.getTileHeight(), pTiledTextureRegion, txt, mFont);
	}

	public SpritePushMove(float pX, float pY, float pWith, float pHeight,
			TiledTextureRegion pTiledTextureRegion, String txt,
			FontTextureRegion pFont) {
		super(pX, pY, pWith, pHeight, pTiledTextureRegion);
		str = txt;
		this.height = pTiledTextureRegion.getTileHeight();
		this.width = pTiledTextureRegion.getTileWidth();
		this.pX = pX;
		this.pY = pY;
		if ((txt != null) && (pFont != null)) {
			// The label is created first at a position centred using the font height, then added
			// centred using its own measured text height.
			text = new TextSprite(OFFSET_X, (height - pFont
					.getHeight()) / 2, str, pFont, 6);
			addEntity(text, OFFSET_X, (height - text
					.getTextHeight()) / 2);
		}
	}

	public String getText() {
		return str;
	}

	/**
	 * Changes the text but not the label's position; dx and dy are not read.
	 */
	public void setText(String str, float dx, float dy) {
		if (text != null) {
			this.str = str;
			text.setText(str);
		}
	}

	public void setText(String str) {
		if (text != null) {
			this.str = str;
			text.setText(str);
			contains(0, 0);
			// Centres the label again for the new text height. For example, a height of 60 and
			// text 20 high give a y offset of 20 below pY.
			text.setPosition(pX + OFFSET_X, pY + 
							(height - text.getTextHeight()) / 2);
		}
	}

	/**
	 * Destroys the label before the container itself.
	 */
	public void destroy() {
		if (text != null) {
			text.destroy();
		}
		super.destroy();
	}
}
