package com.fenlaro.sokoban.tutorial;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PageContent extends Sprite{

    public static int PAGE_WIDTH = 610;
    public static int PAGE_HEIGHT = 226;
    private float pageX;
    private float pageY;
    private static final int PADDING = 2;
    private PageContent(final float pX, final float pY, final TextureRegion pTextureRegion) {
            super(pX, pY, pTextureRegion);
            pageX = pX;
            pageY = pY;
    }
    
    /**
     * pX and pY become the sprite's x and y and also the stored page position.
     */
    public PageContent(int pX, int pY, TextureRegion pPageTexture,
			final String text) {
    	this(pX, pY, pPageTexture);
	}
    
    public float getPageX() {
        return this.pageX;
    }

    public void setPageX(float pageX) {
        this.pageX = pageX;
    }

    public float getPageY() {
        return this.pageY;
    }

    public void setPageY(float pageY) {
        this.pageY = pageY;
    }

    // moves the sprite by the offset between the new and the old page position
    @Override
    public void setPosition(float pX, float pY){
        // Keeps the sprite's offset from the page position, e.g. sprite x 52, pageX 0, new pX 720
        // gives x 772.
        super.setPosition(this.getX() + pX - this.pageX ,
                this.getY() + pY - this.pageY);
        this.pageX = pX;
        this.pageY = pY;
    }
    public void addToScene(Scene scene){
        scene.getTopLayer().addEntity(this);
    }
}
