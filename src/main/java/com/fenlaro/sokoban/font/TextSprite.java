/*
 * Draws a line of text as a fixed row of sprites, one per character slot, each showing a glyph
 * region from a FontTextureRegion. initText creates maxsize slots spaced by the scaled glyph width
 * plus 2 px, and setText only swaps the region shown in each slot. This entity itself has zero
 * size; it draws and moves the slot sprites.
 */
package com.fenlaro.sokoban.font;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TextSprite extends BaseRectangle {

	private FontTextureRegion font;
	Sprite[] sprites;

	private String text = "";
	private float scale = 1.0f;

	private int maxsize;

	public TextSprite(float pX, float pY, String text, FontTextureRegion font,
			int maxLenght) {
		super(pX, pY, 0, 0);
		this.font = font;
		this.maxsize = maxLenght;
		// Slots must exist before setText fills them.
		initText(maxsize);
		setText(text);
	}

	public TextSprite(float pX, float pY, String text, FontTextureRegion font,
			int maxLenght, float scale) {
		super(pX, pY, 0, 0);
		this.font = font;
		this.maxsize = maxLenght;
		this.scale = scale;
		initText(maxsize);
		setText(text);
	}

	public void setText(String newText) {
		for (int i = 0; i < maxsize; i++) {
			Sprite s = sprites[i];
			char c = ' ';
			// Slots past the end of the text show the space glyph. Characters past maxsize are
			// kept in text but never drawn.
			if (i < newText.length()) {
				c = newText.charAt(i);
			}
			s.setTextureRegion(font.getTextureRegion(c));
		}
		this.text = newText;
	}

	private void initText(int maxsize) {
		sprites = new Sprite[maxsize];
		for (int i = 0; i < maxsize; i++) {
			// Example: glyph width 16 at scale 1.5 puts slot 2 at x + 2 * 26 = x + 52.
			final float x = getX() + (i * (font.getWidth() * scale + 2));
			final float y = getY();
			final float w = font.getWidth() * scale;
			final float h = font.getHeight() * scale;
			final TextureRegion textureRegion = font.getTextureRegion(' ');
			Sprite s = new Sprite(x, y, w, h, textureRegion) {
				@Override
				public void destroy() {		
					BufferObjectManager.getActiveInstance().unloadBufferObject(mVertexBuffer);
				}
			};
			sprites[i] = s;
		}
	}

	@Override
	protected void onManagedDraw(GL10 pGL) {
		super.onManagedDraw(pGL);

		final Sprite[] sprites = this.sprites;
		for (int i = 0; i < sprites.length; i++) {
			Sprite s = sprites[i];
			TextureRegion tr = s.getTextureRegion();
			// A character missing from the font yields a null region, and such slots are skipped,
			// leaving a gap.
			if (tr != null) {
				s.onDraw(pGL);
			}
		}
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		final float oldX = this.getX();
		final float oldY = this.getY();
		super.setPosition(pX, pY);

		final Sprite[] sprites = this.sprites;
		for (int i = sprites.length - 1; i >= 0; i--) {
			Sprite s = sprites[i];
			// Each slot keeps its offset, because only the change from the old position is added.
			s.setPosition(s.getX() - oldX + pX, s.getY() - oldY + pY);
		}
	}

	public void expandSize(int newSize) {

	}

	public int getTextHeight() {
		return font.getHeight();
	}

	public int getTextWidth() {
		// This ignores the scale and the 2 px gaps between slots.
		return text.length() * font.getWidth();
	}

	public String getText() {
		return text;
	}

	@Override
	public void destroy() {	
		final Sprite[] sprites = this.sprites;
		for (int i = sprites.length - 1; i >= 0; i--) {
			Sprite s = sprites[i];
			s.destroy();
		}
		super.destroy();
	}
}
