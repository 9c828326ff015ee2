/*
 * Draws one map editor cell with a small two-digit number label on it; only LOCK and COUNT_BOX
 * cells start with a value. The label is a separate text sprite that this sprite moves, updates
 * and draws itself each frame.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EditorSprite extends AnimatedSprite {
	private static final int CELL_SIZE = 32;
	
	public int i;
	public int j;
	
	/**
	 * -1 means no label. The starting 5 or 0 is held here but not shown until setInfor is called.
	 */
	private int info = -1;
	private FontTextureRegion mFont;
	public int value;
	private TextSprite inforSprite;
	private MapEditorScene mMapEditorScene;
	public EditorSprite(int value, float pX, float pY,
			TiledTextureRegion pTextureRegion, MapEditorScene mMapEditorScene) {
		super(pX, pY, pTextureRegion);
		this.mMapEditorScene = mMapEditorScene;
		this.value = value;
		this.mFont = mMapEditorScene.getFont();
		if ( value == MapEditorScene.COUNT_BOX) {
			info = 5;
		}
		if ( value == MapEditorScene.LOCK ) {
			info = 0;
		}
		
		inforSprite = new TextSprite(pX, pY, "", mFont, 3);
	}
	
	public void setInfor(int info) {
		this.info = info;
		if ( value == MapEditorScene.LOCK) {
			// LOCK labels wrap to 0..2, so setInfor(4) stores 1. Since -1 % 3 is -1 in Java,
			// -1 still clears the label.
			this.info  = info % 3;
		}
		// two-digit label
		String inforText = "0"+this.info;
		// Keeps the last two characters: 7 gives 07, 12 gives 12, 123 gives 23.
		inforText = inforText.substring(inforText.length() - 2, inforText.length());
		
		if ( info != -1) {
			inforSprite.setText(inforText);
		}
		else {
			inforSprite.setText("");
		}
	}
	
	public int getInfor() {
		
		return info;
	}
	
	public int getCellValue() {
		return value;
	}
	
	public EditorSprite(int value, int i, int j, int layer,
			TiledTextureRegion pTextureRegion, MapEditorScene mMapEditorScene) {
		// Grid to screen: cell i=2, j=3 on layer 1 lands at x = 3*32 + 280 = 376 and y = 2*32 + 70
		// - 21 = 113. Each higher layer sits 21 px further up.
		this(value,  j * CELL_SIZE + 280.0f, i * CELL_SIZE + 70.0f + layer * -21, pTextureRegion, mMapEditorScene);
	}
	
	@Override
	public void destroy() {
		if (inforSprite != null) inforSprite.destroy();
		
		super.destroy();
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL) {
		super.onManagedDraw(pGL);
		// The label is drawn after the sprite, so it shows on top.
		if ( inforSprite != null) inforSprite.onDraw(pGL);
	};
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if ( inforSprite != null) {
			// Keeps the label 5 px right of and 3 px below the sprite's corner as the sprite
			// moves.
			inforSprite.setPosition(getX() + 5, getY() + 3);
			inforSprite.onUpdate(pSecondsElapsed);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
