/*
 * Plays a one-shot explosion animation over a CountDownBox, then clears that box from the in-game
 * layer. The second constructor places the sprite at the box position plus fixed offsets and
 * starts the blast at once. When the blast ends, its listener returns any goal cell under the box
 * to its idle state and gives a man cell above it the over-water texture via moveForever. It then
 * removes the box from its grid slot, clears the box's blowing flag and passes the box to the
 * layer's blown-box handling.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BlowBox extends AnimatedSprite {
	
	/**
	 * Shift from the box position to the blast sprite, so a box at (100, 200) gives a blast at
	 * (66, 177); CountDownBox applies the same shift when it replays this sprite.
	 */
	public static final int xOffSet = -34;
	public static final int yOffSet = -23;
	
	private CountDownBox countDownBox;
	private static final int TIME_BLOW = 30;
	public BlowBox(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}
	
	public BlowBox(final CountDownBox box, final TiledTextureRegion pTiledTextureRegion) {
        // The region is cloned so this sprite's current frame is kept apart from other sprites
        // that share the same region.
        super(box.getX() + xOffSet, box.getY() + yOffSet, pTiledTextureRegion.clone());
        this.countDownBox = box;
        animateBlow();
	}
	
	public void animateBlow() {
		if (countDownBox.getIngameLayer().isSoundOn) {
			countDownBox.getIngameLayer().playSound(InGameLayer.EXPLOSION_SOUND);
		}
		// With looping off, the end listener fires once per call, so the cleanup below runs once
		// per blast.
		this.animate(TIME_BLOW, false, new IAnimationListener() {
            @Override
            public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
            	SokobanCell underCell = countDownBox.getIngameLayer().getUnderLayerCell(countDownBox);
            	// update GOAL CELL
            	if(underCell != null && underCell.getName() == "GOAL_CELL") {
            		((GoalCell)underCell).setDefaultState();
            	}
            	
            	SokobanCell upperCell = countDownBox.getIngameLayer().getUpperLayerCell(countDownBox);
            	// update MAN CELL
            	if(upperCell != null && upperCell.getName().equals("MAN_CELL")) {
            		InGameLayer ingameLayer = countDownBox.getIngameLayer();
            		((ManCell) upperCell).moveForever(0, 0, upperCell.equals(ingameLayer.mPrince) ? ingameLayer.mManOverWaterTiledTexturegion : ingameLayer.mPrincessOverWaterTextureRegion);
            	}
            	countDownBox.getIngameLayer().removeCell(countDownBox, countDownBox.i, countDownBox.j);
            	// Clearing isBlowing makes the CountDownBox draw and update itself again instead
            	// of this blast; by now it is already out of its grid slot.
            	countDownBox.isBlowing = false;
            	countDownBox.getIngameLayer().addBowedBox(countDownBox);	
            }
        });
	}
}
