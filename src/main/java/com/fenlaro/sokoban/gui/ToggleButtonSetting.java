/*
 * A toggle button with a text label placed 439 px to its left and centred vertically on one tile.
 */
package com.fenlaro.sokoban.gui;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ToggleButtonSetting extends ToggleButton {
	 private static final float DELTA_X = -439.0f;
	 private TextSprite text; 
	public ToggleButtonSetting(BaseGameActivity context, float pX, float pY, TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		 this(context, pX, pY, pTiledTextureRegion.getTileWidth(),pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, txt, font);
	}
	
	public ToggleButtonSetting(BaseGameActivity context, float pX,
			float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion, String txt,
			FontTextureRegion font) {
		super(context, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion, txt, font);
		// Stores one tile's size, which the line below uses to centre the label.
		width = pTiledTextureRegion.getTileWidth();
		height = pTiledTextureRegion.getTileHeight();
		// No label is made when the font or the text is null. For a 60 px tile and 24 px text, the
		// label sits 18 px down.
		if ( font != null && txt != null) {
			text = new TextSprite(0, 0, txt, font, 10);
			this.addEntity(text, DELTA_X, (height - text.getTextHeight()) /2 );
		}
	}
}
