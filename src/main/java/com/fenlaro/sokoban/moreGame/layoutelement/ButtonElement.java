/*
 * A layout element drawn as a two-tile button. The constructor loads the image asset into a
 * power-of-two texture cut into two side-by-side tiles, and loadResources hands that texture to
 * the engine. init builds the Button from the region, and addToScene and removeFromScene attach it
 * to and detach it from a GUIScene. button is null until init, so init must come before adding,
 * moving or querying it.
 */
package com.fenlaro.sokoban.moreGame.layoutelement;

import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.GUIScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ButtonElement extends LayoutElement{

    private Button button;
    
    /**
     * Kept for init, which builds the Button after construction.
     */
    private BaseGameActivity context;
    
    /** Main texture that holds the button image */
    private Texture texture;
    
    /**
     * Two tiles of equal width, cut from the image placed at the texture's origin.
     */
    private TiledTextureRegion textureRegion;
    
    /** TAG used for logging purposes */
    private static final String TAG = "ButtonElement";
    
    public ButtonElement(BaseGameActivity context, final int pX, final int pY, final int pWidth, final int pHeight,
            final String imagePath) {
        this(context, pX, pY, pWidth, pHeight, imagePath, null);
    }
    
    public ButtonElement(BaseGameActivity context, final int pX, final int pY, final int pWidth, final int pHeight,
            final String imagePath, final String id) {
        super(pX, pY, pWidth, pHeight, id);
        
        // Each side is the smallest power of two at least the element size. For example, width 150
        // gives 256 and height 64 stays 64, while a size of 0 or less keeps 1.
        int textureWidth = 1;
        int textureHeight = 1;
        
        // Find out the size of texture
        while(textureWidth < pWidth)
            textureWidth *= 2;
        while(textureHeight < pHeight)
            textureHeight *= 2;
        
        this.context = context;
        
        // Create texture
        this.texture = new Texture(textureWidth, textureHeight, TextureOptions.BILINEAR);
        
        // Splits the image into 2 columns and 1 row.
        textureRegion = TextureRegionFactory.createTiledFromAsset(this.texture, context, imagePath, 0, 0, 2, 1);
    }
    
    
    @Override
    public void init() {
        button = new Button(context, pX, pY, textureRegion, "", null);
        // This id is what removeFromScene uses to find the component again.
        button.setId(id);
    }

    
    @Override
    public int getElementType() {
        return BUTTON_ELEMENT;
    }

    
    @Override
    public void loadResources(Engine engine) {
        engine.getTextureManager().loadTexture(texture);
    }

    
    @Override
    public void addToScene(Scene scene, int layerId) {
        // The button always goes to the GUIScene's top layer whatever layerId is; layerId is only
        // recorded. The scene must be a GUIScene or the cast throws, and a second call while
        // already added does nothing.
        if(!isInScene){
            ((GUIScene)scene).addComponentToTopLayer(button);
            isInScene = true;
            currentLayer = layerId;
        }
    }

    
    @Override
    public void removeFromScene(Scene scene) {
        // Removal goes through the GUIScene by id rather than by entity.
        if (isInScene) {
            ((GUIScene)scene).removeComponent(id);
            isInScene = false;
        }
    }

    
    @Override
    public IEntity getMainEntity() {
        return button;
    }

    
    @Override
    public void move(float xDistance, float yDistance) {
        // Moves relative to the current position, which may already differ from pX and pY after
        // modifiers have run.
        button.setPosition(button.getX() + xDistance, button.getY() + yDistance);
    }

    
    @Override
    public int getX() {
        // The cast truncates the float position toward zero.
        return (int) button.getX();
    }

    
    @Override
    public int getY() {
        return (int)button.getY();
    }


    @Override
    public void addShapeModifier(MoveModifier slideModifier) {
        button.addShapeModifier(slideModifier);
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
