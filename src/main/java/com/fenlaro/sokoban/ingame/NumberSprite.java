/*
 * A sprite that also implements the GUI Component touch interface and remembers the integer value
 * it was built for. Its touch callbacks are empty except for touch-down.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.gui.Component;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class NumberSprite extends Sprite implements Component {

    private NumberSprite cloneSprite;
    private int value;

    public NumberSprite(float pX, float pY, TextureRegion pTextureRegion, int value) {
        super(pX, pY, pTextureRegion);
        this.setId("number" + value);
        
        this.value = value;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public void onMotionMoveIn(TouchEvent event) {

    }

    @Override
    public void onTouchCancel(TouchEvent event) {

    }

    @Override
    public void onTouchDown(TouchEvent pSceneMotionEvent) {
        // The first touch-down builds a copy at the sprite's current position with the same
        // texture region and value. Later touches reuse that copy.
        if (cloneSprite == null) {
            cloneSprite = new NumberSprite(getX(), getY(),
                    getTextureRegion(), value);
        }
    }

    @Override
    public void onTouchMove(TouchEvent event) {

    }

    @Override
    public void onTouchMoveOut(TouchEvent event) {

    }

    @Override
    public void onTouchUp(TouchEvent event) {

    }

    @Override
    public void setId(String id) {

    }

}
