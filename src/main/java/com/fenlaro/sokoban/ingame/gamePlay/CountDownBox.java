/*
 * A box with a TNT badge and a two-digit counter that normally loses one on each finished push and
 * explodes at zero. This cell owns the badge and digit sprites and draws and updates them itself,
 * snapping them to the box every frame. Once isBlowing is set, only the BlowBox is drawn and
 * updated. swapMove adds one back to the counter, undoing the cost of a push, and resetStatus
 * restores the value last given to setTtl.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Path;

public class CountDownBox extends BoxCell {
	
	/**
	 * Indexes into the texture array given to the constructor: box, badge, digit strip and blast.
	 */
	protected static final int BOX_TEXTURE_INDEX = 0;
	protected static final int TNT_TEXTURE_INDEX = 1;
	protected static final int NUMBER_TEXTURE_INDEX = 2;	
	protected static final int BLOW_TEXTURE_INDEX = 3;
	
	protected static final float xTNTOffSet = 2f;
	protected static final float yTNTOffSet = 2f;
	protected static final float xNumberOffSet = 4f;
	protected static final float yNumberOffSet = 4f;
	
	protected static final int START_BURN_STATE = 6;
	protected static final int END_BURN_STATE = 17;
	protected static final int TIME_TO_LIVE = 5;
	
	private AnimatedSprite tntSprite;
	private AnimatedSprite number1;
	private AnimatedSprite number2;
	private TiledTextureRegion mNumberTextureRegion1;
	private TiledTextureRegion mNumberTextureRegion2;
	private BlowBox mBlowBox;
	public int timeLife = TIME_TO_LIVE; 
	/**
	 * Left package-visible so BlowBox can clear it when the blast ends.
	 */
	boolean isBlowing = false;
	/**
	 * Records whether the last push onto a goal cost a count, so swapMove knows whether to refund
	 * it.
	 */
	private boolean isDecreaseTtl = false;
	private int ttlPrimal = TIME_TO_LIVE;
	private TiledTextureRegion tntTexture;
	private TiledTextureRegion blowTexture;
	
	public CountDownBox(InGameLayer inGameLayer, int i, int j, int layer,
			TiledTextureRegion[] pTiledTextureRegion) {
		super(inGameLayer, i, j, layer, pTiledTextureRegion[BOX_TEXTURE_INDEX]);
		tntTexture = pTiledTextureRegion[TNT_TEXTURE_INDEX].clone();
		blowTexture = pTiledTextureRegion[BLOW_TEXTURE_INDEX];
		initCountDownBox(pTiledTextureRegion);
	}
	
	private void initCountDownBox(TiledTextureRegion[] pTiledTextureRegion) {
		tntSprite = new AnimatedSprite(getX() + xTNTOffSet, getY() + yTNTOffSet, tntTexture);
		name = "COUNT_DOWN_BOX";
		mNumberTextureRegion1 = pTiledTextureRegion[NUMBER_TEXTURE_INDEX].clone();
		mNumberTextureRegion2 = pTiledTextureRegion[NUMBER_TEXTURE_INDEX].clone();
		number1 = new AnimatedSprite(tntSprite.getX() + xNumberOffSet, tntSprite.getY() + yNumberOffSet, mNumberTextureRegion1);
		number2 = new AnimatedSprite(number1.getX() + mNumberTextureRegion1.getTileWidth(), tntSprite.getY() + yNumberOffSet, mNumberTextureRegion2);
		updateNumberIndex();
	}
	
	private void updateNumberIndex() {
		// Tens go to number1 and units to number2, so 12 shows tiles 1 and 2, and 5 shows 0 and 5.
		int tensIndex = timeLife / 10;
		int unitsIndex = timeLife % 10;
		number1.setCurrentTileIndex(tensIndex);
		number2.setCurrentTileIndex(unitsIndex);
	}
	
	public void setTtl(int ttl) {
		this.timeLife = ttl;
		// The value is also kept for resetStatus.
		this.ttlPrimal = ttl;
		updateNumberIndex();
	}
	
	@Override
	public void swapMove(int di, int dj) {
		SokobanCell underCell = ingameLayer.getUnderLayerCell(this);
		
		// Trace: a box with a count of 1 pushed onto a goal keeps 1 and isDecreaseTtl stays false,
		// so here -1 then +1 leaves 1. With a count of 2, the push leaves 1 and sets
		// isDecreaseTtl, so the swap restores 2.
		if(underCell != null && underCell.getName().equals("GOAL_CELL") && timeLife == 1 && !isDecreaseTtl) {
			timeLife -= 1;
		}		
		
		timeLife += 1;
		super.swapMove(di, dj);
		updateNumberIndex();
	}
	
	public void pathMove(int di, int dj, boolean isFall) {
		super.pathMove(di, dj, isFall);
		// Both paths start from the position before the box has moved. Because onManagedDraw snaps
		// the badge to the box each frame, the badge modifier mainly times the countdown callback.
		Path path = new Path(2).to(getX(), getY()).to(getX() + cellWith * dj, getY() + cellWith * di);
		Path pathFall = new Path(3).to(getX(), getY()).to(getX() + cellWith * dj, getY() + cellWith * di).to(getX() + cellWith * dj, getY() + cellWith * di + FALL_DISTAN);
		tntSprite.addShapeModifier(new PathModifier(isFall ? TIME_FALL : TIME_MOVE, isFall ? pathFall : path, new IShapeModifier.IShapeModifierListener() {

			public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
				// The box's own modifier is updated first in onManagedUpdate, so isOnGoal already
				// reflects the destination. A box that lands on a dry goal with 1 left keeps that
				// count and does not explode.
				if(isOnGoal && timeLife == 1 && !isOnWater) {
					isDecreaseTtl = false;
				} else {
					timeLife -= 1;
					if (ingameLayer.isSoundOn) {
						ingameLayer.playSound(InGameLayer.COUND_DOWN_SOUND);
					}
					if(isOnGoal) {
						isDecreaseTtl = true;
					}
				}
				updateNumberIndex();
				// Reaching zero starts the blast; otherwise this box does the stage-pass check
				// that BoxCell skips for it.
				if(timeLife == 0) {
					isBlowing = true;
					animateBurn();
				} else {
					if(ingameLayer.checkStagePass()) {
						ingameLayer.showStagePass();
					}
				}
			} 
		}));

	}
	
	protected void animateBurn() {
		// One BlowBox is reused: the first blast is started by its constructor, and later blasts
		// move it over the box and replay it.
		if(mBlowBox == null) {
			mBlowBox = new BlowBox(this, blowTexture);
		} else {
			mBlowBox.setPosition(getX() + BlowBox.xOffSet, getY() + BlowBox.yOffSet);
			mBlowBox.animateBlow();
		}
	}
	
	/**
	 * The badge and digits are drawn right after the box; while blowing, only the blast is drawn.
	 */
	protected void onManagedDraw(GL10 pGL) {
		if (isBlowing == false) {
			super.onManagedDraw(pGL);
			tntSprite.setPosition(getX() + xTNTOffSet, getY() + yTNTOffSet);
			number1.setPosition(tntSprite.getX() + xNumberOffSet, tntSprite.getY() + yNumberOffSet);
			number2.setPosition(number1.getX() + mNumberTextureRegion1.getTileWidth(), number1.getY());
			tntSprite.onDraw(pGL);
			number1.onDraw(pGL);
			number2.onDraw(pGL);
		} else {
			mBlowBox.onDraw(pGL);
		}
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(isBlowing == false) {
		super.onManagedUpdate(pSecondsElapsed);
		tntSprite.onUpdate(pSecondsElapsed);
		number1.onUpdate(pSecondsElapsed);
		number2.onUpdate(pSecondsElapsed);
		} else {
			mBlowBox.onUpdate(pSecondsElapsed);
		}
	}
	
	public void resetStatus() {
		super.resetStatus();
		// Restores the setTtl value and shows the box again in place of the blast.
		timeLife = ttlPrimal;
		isBlowing = false;
		updateNumberIndex();
	}
	
	public void destroy() {
		if(tntSprite != null) {
			tntSprite.destroy();
		}
		if(mBlowBox != null) {
			mBlowBox.destroy();
		}
		if(number1 != null) {
			number1.destroy();
		}
		if(number2 != null) {
			number2.destroy();
		}
		
		super.destroy();
	}
	
}
