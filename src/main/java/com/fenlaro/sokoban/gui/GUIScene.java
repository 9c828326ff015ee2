package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * this class extend Scene Class. When user interact with component on screen,
 * use this class to get effective result
 * 
 * this Class already modify listener. When touch, instead of calling screen
 * touch, it will interact component. it also store component in screen
 * 
 * */
public class GUIScene extends Scene {
	protected ArrayList<Component> components = new ArrayList<Component>();

	public GUIScene(Engine engine, int pLayerCount) {
		this(engine, "GUIScene", pLayerCount);
	}

	public GUIScene(Engine engine, String name, int pLayerCount) {
		super(engine, name, pLayerCount);
		// Each scene registers a listener over its own component list.
		addOnSceneTouchListener(new GUIListener(this));
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onUnload() {

	}

	/**
	 * add component to screen support adding to any layer
	 * 
	 * @param com
	 *            : component
	 * @param layer
	 *            : the layer contain the component
	 * */
	public void addComponent(Component com, ILayer layer) {
		// The touch list holds one component per id. A second component with the same id is still
		// added to the layer but gets no touch events.
		if (getComponent(com.getId()) == null) {
			components.add(com);
		}

		layer.addEntity(com);
	}

	/**
	 * add component to screen support adding to any layer
	 * 
	 * @param com
	 *            : component
	 * @param layerId
	 *            : the layer id contain the component
	 * */
	public void addComponent(Component com, int layerId) {
		if (getComponent(com.getId()) == null) {
			components.add(com);
		}
		// layerId must be a valid index into mLayers.
		mLayers[layerId].addEntity(com);
	}

	/**
	 * add component to top layer of the scene
	 * */
	public void addComponentToTopLayer(Component com) {
		if (getComponent(com.getId()) == null) {
			components.add(com);
		}
		getTopLayer().addEntity(com);
	}

	/**
	 * add component to bottom layer of the scene
	 * */
	public void addComponentToBottomLayer(Component com) {
		if (getComponent(com.getId()) == null) {
			components.add(com);
		}
		getBottomLayer().addEntity(com);
	}

	/**
	 * get component from component list
	 * 
	 * @param compId
	 *            component id
	 * @return component or null if not found
	 * */
	public Component getComponent(String compId) {
		// Every stored component needs a non-null id, since equals is called on it.
		for (Component com : components) {
			if (com.getId().equals(compId)) {
				return com;
			}
		}
		return null;
	}

	public void removeComponent(String compId) {
		for (Component com : components) {
			if (com.getId().equals(compId)) {
				// Returning right after remove keeps the for-each iterator from throwing
				// ConcurrentModificationException. The component stays in its layer.
				components.remove(com);
				return;
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// A child scene takes every touch while it is set.
		if(this.mChildScene != null) {
			/* Always give the touch event to the focused first child scene. */
			return this.onChildSceneTouchEvent(pSceneTouchEvent);
		} else if(this.mOnSceneTouchListener != null) {
			// Listeners run in registration order. The first to return true wins, and every later
			// listener gets onCancelEvent instead.
			for(int i=0; i< mOnSceneTouchListener.size(); i++) {
				IOnSceneTouchListener l = mOnSceneTouchListener.get(i);
				boolean b = l.onSceneTouchEvent(this, pSceneTouchEvent);
				if(b) {  
					/* Inform other listener if has */
					for(int j=i+1; j<mOnSceneTouchListener.size(); j++) {
						IOnSceneTouchListener otherL = mOnSceneTouchListener.get(j);
						otherL.onCancelEvent(this, pSceneTouchEvent);
					}
					return true;
				}
			}
			return false;
		} else {
			return false; 
		}
	}
	
	@Override
	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}


	public ArrayList<Component> getComponents() {
		return components;
	}
}
