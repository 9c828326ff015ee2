/*
 * A layout element drawn as a single sprite. The constructor loads the image asset into a
 * power-of-two texture, and loadResources hands that texture to the engine. init creates the
 * Sprite at pX and pY, and the base class helpers attach it to and detach it from a scene layer.
 * The sprite is null until init, so init must precede adding, moving or querying it.
 */
package com.fenlaro.sokoban.moreGame.layoutelement;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class ImageElement extends LayoutElement{

    private Sprite image;

    /** Main texture that holds the image */
    private Texture texture;
    
    private TextureRegion textureRegion;
    
    /** TAG used for logging purposes */
    private static final String TAG = "ImageElement";
    
    public ImageElement(Context context, final int pX, final int pY, final int pWidth, final int pHeight,
            final String imagePath) {
        this(context, pX, pY, pWidth, pHeight, imagePath, null);
    }
    
    public ImageElement(Context context, final int pX, final int pY, final int pWidth, final int pHeight,
            final String imagePath, final String id) {
        super(pX, pY, pWidth, pHeight, id);
        
        // Each side is the smallest power of two at least the element size; for example, a 100 by
        // 40 element gets a 128 by 64 texture.
        int textureWidth = 1;
        int textureHeight = 1;
        
        // Find out the size of texture
        while(textureWidth < pWidth)
            textureWidth *= 2;
        while(textureHeight < pHeight)
            textureHeight *= 2;
        
        // Create texture
        this.texture = new Texture(textureWidth, textureHeight, TextureOptions.BILINEAR);
        
        // The whole image is one region, placed at the texture's origin.
        textureRegion = TextureRegionFactory.createFromAsset(this.texture, context, imagePath, 0, 0);
    }
    
    
    @Override
    public void init() {
        // The sprite's size comes from the texture region, not from pWidth and pHeight.
        image = new Sprite(pX, pY, textureRegion);
    }

    
    @Override
    public int getElementType() {
        return IMAGE_ELEMENT;
    }

    
    @Override
    public void loadResources(Engine engine) {
        engine.getTextureManager().loadTexture(texture);
    }

    
    @Override
    public void addToScene(Scene scene, int layerId) {
        // Adds the sprite to the layer named by layerId; the base class remembers that layer so
        // removal uses the same one.
        super.addToScene(scene, layerId, image);
    }

    
    @Override
    public void removeFromScene(Scene scene) {
        super.removeFromScene(scene, image);
    }

    
    @Override
    public IEntity getMainEntity() {
        return image;
    }

    
    @Override
    public void move(float xDistance, float yDistance) {
        // Moves relative to the current position rather than to pX and pY.
        image.setPosition(image.getX() + xDistance, image.getY() + yDistance);
    }

    
    @Override
    public int getX() {
        return (int) image.getX();
    }

    
    @Override
    public int getY() {
        return (int)image.getY();
    }


    @Override
    public void addShapeModifier(MoveModifier slideModifier) {
        image.addShapeModifier(slideModifier);
    }

    @Override
    public void unloadResources(Engine engine) {
        // Both fields are set to null, so loadResources or init must not be called again on this
        // instance afterwards.
        textureRegion.destroy();
        engine.getTextureManager().unloadTexture(texture);
        textureRegion = null;
        texture = null;
    }

}
