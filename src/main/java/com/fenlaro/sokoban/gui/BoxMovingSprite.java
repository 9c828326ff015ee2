/*
 * A sprite that bobs up and down inside a band next to its starting y, reversing direction when it
 * passes a band edge.
 */
package com.fenlaro.sokoban.gui;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BoxMovingSprite extends Sprite {

    private float mVelocity;
    private float baseY;
    private float offSetY;

    public BoxMovingSprite(float pX, float pY, TextureRegion pTextureRegion, float pBoxVelocity,float offSet) {

        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pBoxVelocity, offSet);
    }

    public BoxMovingSprite(float pX, float pY, float pWidth, float pHeight,TextureRegion pTextureRegion, float pBoxVelocity,float offSet) {
        super(pX, pY, pWidth, pHeight, pTextureRegion);

        this.baseY=pY;
        this.offSetY=offSet;
        this.mVelocity = pBoxVelocity;
        // Movement starts at once, in the direction of the given velocity's sign.
        setVelocity(0, mVelocity);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // mVelocity never changes; only the applied velocity flips. Example: baseY=100, offSet=20,
        // velocity 30 swings between 100 and 120. The y > 0 checks stop the upper-edge rules at or
        // above the top.
        if (this.getY() < baseY-offSetY && this.getY() > 0 && this.mVelocity < 0) {
            setVelocity(0, -this.mVelocity);
        } else if (this.getY() < baseY && this.getY() > 0 && this.mVelocity > 0) { 
           setVelocity(0, mVelocity);
        } else if (this.getY() > baseY && this.mVelocity < 0) {
            setVelocity(0, this.mVelocity);
        } else if (this.getY() > baseY+offSetY && this.mVelocity > 0) {
            setVelocity(0, -this.mVelocity);
        }

        // Direction is chosen before the move is applied, so the sprite can pass a band edge by up
        // to one frame's movement before it turns.
        super.onManagedUpdate(pSecondsElapsed);
    }
}
