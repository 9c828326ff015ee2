package com.fenlaro.sokoban.moreGame.layoutelement;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;

/**
 * This class contains the basic methods that any layout element must have
 */
public abstract class LayoutElement {

	/**
	 * These are the only values getElementType returns.
	 */
	public static final int TEXT_ELEMENT = 1;
	public static final int BUTTON_ELEMENT = 2;
	public static final int IMAGE_ELEMENT = 3;
	/** Position and size of element */
	protected int pX;
	protected int pY;
	protected int pWidth;
	protected int pHeight;

	/** Id of element */
	protected String id;
	
	/**
	 * Guards addToScene and removeFromScene, so repeated calls are no-ops.
	 */
	protected boolean isInScene = false;
	
	/**
	 * The layer index the element was last added to, -1 until the first add. Removal uses this
	 * rather than a caller-supplied layer.
	 */
	protected int currentLayer = -1;

	/** Initialize a layout element */
	public LayoutElement(final int pX, final int pY, final int pWidth, final int pHeight, final String id) {
		this.id = id;
		this.pX = pX;
		this.pY = pY;
		this.pWidth = pWidth;
		this.pHeight = pHeight;
	}
	
    /** Initialize a layout element */
    public LayoutElement(final int pX, final int pY, final String id) {
        // Width and height are left at 0 with this constructor.
        this.id = id;
        this.pX = pX;
        this.pY = pY;
    }

	/**
	 * Create the entity that represents this element; must be called before
	 * it is added to a scene
	 */
	public abstract void init();

	/**
	 * A {@link LayoutElement} must determine its own element type by implement
	 * this method to return one of the following value
	 * <ul>
	 * <li>{@link #TEXT_ELEMENT}</li>
	 * <li>{@link #BUTTON_ELEMENT}</li>
	 * <li>{@link #IMAGE_ELEMENT}</li>
	 * </ul>
	 * 
	 * @return element type of current element
	 */
	public abstract int getElementType();
	
	/** Load resources required for this element */
    public abstract void loadResources(Engine engine);
	
	/** This method is called when an element need to be added to a scene */
	public abstract void addToScene(Scene scene, int layerId);
	
    /**
     * This method is called when an element need to be added to a scene
     */
    protected void addToScene(Scene scene, int layerId, IEntity entity) {
        // A second add while already in a scene is ignored, even for a different layer. Remove
        // first to change layers.
        if (!isInScene) {
            scene.getLayer(layerId).addEntity(entity);
            isInScene = true;
            currentLayer = layerId;
        }
    }

	/** This method is called to remove an element from a scene */
	public abstract void removeFromScene(Scene scene);
    
    /**
     * This method is called to remove an element from a scene
     */
    protected void removeFromScene(Scene scene, IEntity entity) {
        if (isInScene) {
            // Removes from the layer recorded at add time.
            scene.getLayer(currentLayer).removeEntity(entity);
            isInScene = false;
        }
    }

	/** Return the main entity which represent current {@link LayoutElement} */
	public abstract IEntity getMainEntity();

	/** Add a shape modifier to current layout element */
	public abstract void addShapeModifier(MoveModifier slideModifier);

	/**
	 * Move the main entity which represent current {@link LayoutElement}
	 * 
	 * @param xDistance
	 *            Distance to move on x axis
	 * @param yDistance
	 *            Distance to move on y axis
	 */
	public abstract void move(float xDistance, float yDistance);

	/** Get current position of current {@link LayoutElement} */
	public abstract int getX();

	/** Get current position of current {@link LayoutElement} */
	public abstract int getY();
	
	/** Unload all resources used in current element */
	public abstract void unloadResources(Engine engine);
	
	/**
	 * This is null when no id attribute was given.
	 */
	public String getId(){
		return this.id;
	}
}
