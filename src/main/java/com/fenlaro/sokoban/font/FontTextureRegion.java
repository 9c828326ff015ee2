/*
 * Builds one texture atlas for a bitmap font whose glyphs are separate PNG assets of equal size,
 * and maps each character to its region. The constructor measures the first glyph, sizes the
 * texture and places the glyphs left to right in a single row. loadFont must be called before the
 * regions draw, and unloadFont releases the texture and destroys the regions.
 */
package com.fenlaro.sokoban.font;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class FontTextureRegion {

	HashMap<Character, TextureRegion> charactorMap = new HashMap<Character, TextureRegion>();
	int width, height;
	private Texture fontTexture;
	private BaseGameActivity context;

	public FontTextureRegion(BaseGameActivity pContext, String fontPath, String charactor) {
		// Only the first glyph is measured; every later glyph gets a slot of this width, so all
		// images must share its size.
		AssetTextureSource tempSource = new AssetTextureSource(pContext, fontPath + charactor.charAt(0) + ".png");
		width = tempSource.getWidth();
		height = tempSource.getHeight();
		// getPowOf2 gives the next power of two strictly above its input: 12 glyphs 20 px wide
		// need 240, giving 256, and a 32 px height gives 64.
		fontTexture = new Texture(getPowOf2(width * charactor.length()), getPowOf2(height), TextureOptions.BILINEAR);
		TextureRegion charactorTextureRegion;
		char[] charArray = charactor.toCharArray();

		// TODO ADD OTHER CHARACTOR

		int count = 0;
		for (char c : charArray) {
			String fullPath;
			switch (c) {
			case '.':
				fullPath = fontPath + "dot" + ".png";
				break;
			case ',':
				fullPath = fontPath + "comma" + ".png";
				break;
			case ':':
				fullPath = fontPath + "colon" + ".png";
				break;
            case '^':
                fullPath = fontPath + "pow" + ".png";
                break;
            case '_':
                fullPath = fontPath + "underline" + ".png";
                break;
			default:
				fullPath = fontPath + c + ".png";
				break;
			}

			// Slot x is width times the glyph's index, so the third glyph of width 20 starts at
			// 40. A repeated character still takes a slot, but the map keeps only its last region.
			charactorTextureRegion = TextureRegionFactory.createFromAsset(fontTexture, pContext, fullPath, width * count++, 0);
			charactorMap.put(c, charactorTextureRegion);
		}
		context = pContext;
	}

	public void loadFont() {
		context.getEngine().getTextureManager().loadTexture(fontTexture);
	}
	public void unloadFont() {
		context.getEngine().getTextureManager().unloadTexture(fontTexture);
		for(Map.Entry<Character, TextureRegion> entry:charactorMap.entrySet()){
			entry.getValue().destroy();
		}
	}
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Returns null for any character not given to the constructor.
	 */
	public TextureRegion getTextureRegion(char c) {
		return charactorMap.get(c);
	}

	/**
	 * For 100 this returns 128. An input that is already a power of two, such as 64, returns the
	 * next one up, 128, and 0 returns 1.
	 */
	public static int getPowOf2(int inPut) {
		int temp = -1;
		for (int i = 0; i < 20000; i++) {
			double mul = Math.pow(2, i);
			if (mul > inPut) {
				temp = (int) mul;
				break;
			}
		}
		return temp;
	}
}
