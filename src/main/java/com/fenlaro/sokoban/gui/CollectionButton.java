/*
 * A level-collection button whose button tile and two digit-sprite tiles come from a
 * CollectionStatus. Null hides it, "lock" disables it and hides the digits, and bronze, silver or
 * gold pick a medal set of tiles. setStatus adds the normal or pressed offset to that medal's base
 * tile, so each medal needs its normal and pressed tiles side by side. The two digit sprites are
 * child entities placed from the button's left edge and re-pinned to it on every update.
 */
package com.fenlaro.sokoban.gui;

import com.fenlaro.sokoban.model.CollectionStatus;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CollectionButton extends Button {
	private static final String BRONZE = "bronze";
	private static final String SILVER = "silver";
	private static final String GOLD = "gold";
	private static final String LOCK = "lock";
	/**
	 * Digit tiles are 0 plain, 1 bronze, 2 silver, 3 gold and 4 disabled; setStatus adds the
	 * status to the medal value.
	 */
	public static final int NUMBER_NORMAL_TILED = 0;
	public static final int NUMBER_BRONZE_TILED = 1;
	public static final int NUMBER_SILVER_TILED = 2;
	public static final int NUMBER_GOLD_TILED = 3;
	public static final int NUMBER_DISABLE_TILED = 4;

	/**
	 * Button tiles: gold uses 3 and 4, bronze 5 and 6, silver 7 and 8, plain 0 and 1, and disabled
	 * 2 from Button.
	 */
	public static final int BRONZE_TILED = 5;
	public static final int GOLD_TILED = 3;
	public static final int PRESS_GOLD_TILED = 4;
	public static final int PRESS_BRONZE_TILED = 6;
	public static final int SILVER_TILED = 7;
	public static final int PRESS_SILVER_TILED = 8;

	private static final int OFFSET_NUMBER_X = 15;

	private TiledSprite mNumberSprite1;
	private TiledSprite mNumberSprite2;

	public CollectionStatus collectionStatus;

	public CollectionButton(BaseGameActivity context, CollectionStatus st, float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion pNumberTiledTextureRegion1, TiledTextureRegion pNumberTiledTextureRegion2) {
		this(context, st, pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(),
				pTiledTextureRegion, pNumberTiledTextureRegion1, pNumberTiledTextureRegion2);
	}

	public CollectionButton(BaseGameActivity context, CollectionStatus st, float pX, float pY, float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion, TiledTextureRegion pNumberTiledTextureRegion1,
			TiledTextureRegion pNumberTiledTextureRegion2) {
		// Empty text and no font, so Button makes no label.
		super(context, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion, "", null);
		width = pTiledTextureRegion.getTileWidth();
		height = pTiledTextureRegion.getTileHeight();
		// The digit sprites exist only when both regions are given.
		if (pNumberTiledTextureRegion1 != null && pNumberTiledTextureRegion2 != null) {
			float heightNumber = pNumberTiledTextureRegion1.getTileHeight();
			float widthNumber = pNumberTiledTextureRegion1.getTileWidth();
			// Digits are centred vertically: button height 80 and digit height 30 give y = 25.
			mNumberSprite1 = new TiledSprite(OFFSET_NUMBER_X, (height - heightNumber) / 2, pNumberTiledTextureRegion1);
			mNumberSprite2 = new TiledSprite(OFFSET_NUMBER_X + widthNumber, (height - heightNumber) / 2,
					pNumberTiledTextureRegion2);
			addEntity(mNumberSprite1, OFFSET_NUMBER_X, (height - heightNumber) / 2);
			// The second digit sits one digit width to the right, less 3 px.
			addEntity(mNumberSprite2, OFFSET_NUMBER_X + widthNumber - 3, (height - heightNumber) / 2);
		}
		setCollectionStatus(st);

	}

	@Override
	public void setStatus(int status) {
		if (!isEnable) {
			// Disabled uses button tile 2 and digit tile 4, whatever the medal.
			super.setCurrentTileIndex(DISABLE_TILED);
			mNumberSprite1.setCurrentTileIndex(NUMBER_DISABLE_TILED);
			mNumberSprite2.setCurrentTileIndex(NUMBER_DISABLE_TILED);
		} else {

			if (collectionStatus == null) {
				this.setVisible(false);
				mNumberSprite1.setVisible(false);
				mNumberSprite2.setVisible(false);
			} else if (collectionStatus.status.equals(BRONZE)) {
				this.setCurrentTileIndex(status + BRONZE_TILED);
				mNumberSprite1.setCurrentTileIndex(status + NUMBER_BRONZE_TILED);
				mNumberSprite2.setCurrentTileIndex(status + NUMBER_BRONZE_TILED);
			} else if (collectionStatus.status.equals(GOLD)) {
				// Example: gold pressed gives button tile 1 + 3 = 4, PRESS_GOLD_TILED, and digit
				// tile 1 + 3 = 4.
				this.setCurrentTileIndex(status + GOLD_TILED);
				mNumberSprite1.setCurrentTileIndex(status + NUMBER_GOLD_TILED);
				mNumberSprite2.setCurrentTileIndex(status + NUMBER_GOLD_TILED);
			} else if (collectionStatus.status.equals(SILVER)) {
				this.setCurrentTileIndex(status + SILVER_TILED);
				mNumberSprite1.setCurrentTileIndex(status + NUMBER_SILVER_TILED);
				mNumberSprite2.setCurrentTileIndex(status + NUMBER_SILVER_TILED);
			} else {
				// Any other status string uses the plain tiles plus the status.
				super.setCurrentTileIndex(status);
				mNumberSprite1.setCurrentTileIndex(status);
				mNumberSprite2.setCurrentTileIndex(status);
			}
		}

	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		for (int i = 0, lenght = mEntities.size(); i < lenght; i++) {
			Shape child = mEntities.get(i);
			// Each child goes to its base position offset by the new button position, and offSetX
			// and offSetY record that position.
			child.setPosition(child.getBaseX()+pX, child.getBaseY()+pY);
		}
		offSetX=pX;
		offSetY=pY;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = 0,lenght=mEntities.size(); i < lenght; i++) {
			Shape child = mEntities.get(i);
			// This runs each frame after the superclass update, so the children follow the
			// button's current x and y even when it moves without setPosition.
			child.setPosition(mX+child.getBaseX(), mY+child.getBaseY());
		}
	}

	public CollectionStatus getCollectionStatus() {
		return collectionStatus;
	}

	/**
	 * Null hides everything. "lock" hides the digits and disables the button. setStatus(NORMAL_TILED) then
	 * sets the tiles for the new status.
	 */
	public void setCollectionStatus(CollectionStatus collectionStatus) {
		this.collectionStatus = collectionStatus;
		if (collectionStatus == null) {
			this.setVisible(false);
			mNumberSprite1.setVisible(false);
			mNumberSprite2.setVisible(false);
		} else {
			this.setVisible(true);
			mNumberSprite1.setVisible(true);
			mNumberSprite2.setVisible(true);
			if (collectionStatus.status.equals(LOCK)) {
				mNumberSprite1.setVisible(false);
				mNumberSprite2.setVisible(false);
				setEnable(false);
			} else {
				mNumberSprite1.setVisible(true);
				mNumberSprite2.setVisible(true);
				setEnable(true);
			}
			setStatus(NORMAL_TILED);
		}

	}

	@Override
	public void destroy() {
		// The digits are destroyed before the superclass tears down the button.
		mNumberSprite1.destroy();
		mNumberSprite2.destroy();
		super.destroy();
	}
	
}
