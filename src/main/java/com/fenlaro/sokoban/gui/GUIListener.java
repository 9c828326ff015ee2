package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Listen touch event from Component of GUIScene
 * @see GUIScene
 * */
public class GUIListener implements Scene.IOnSceneTouchListener{
	/**
	 * The component that received the last ACTION_DOWN. Move and up events go only to it until up
	 * clears it.
	 */
	protected Component touchDownBT = null;
	public ArrayList<Component> list = new ArrayList<Component>();
	
	/**
	 * init for the listener
	 * @param scene is scene want to create listener
	 * */
	public GUIListener(GUIScene scene) {
		// The scene's own list is shared, so components added later still receive touches. Only
		// this constructor sets priority 10; the other leaves 0.
		list = scene.getComponents();
		priority = 10;
	}
	
	/**
	 * init for the listener
	 * @param btList is ArrayList of Component
	 * */
	public GUIListener(ArrayList<Component> btList) {
		list = btList;
	}

	private int priority;
	
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneMotionEvent) {
		boolean handled = false;
		
		if (pSceneMotionEvent.getAction() == TouchEvent.ACTION_DOWN) {
			int lenght=list.size();

			// Every component under the touch gets onTouchDown, but only the last hit in list
			// order is tracked for move and up.
			for(int k=0;k<lenght;k++){
				Component bt=list.get(k);
				if (bt.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())) {
					touchDownBT = bt;
					bt.onTouchDown(pSceneMotionEvent);
				}
			}
			// ACTION_DOWN is claimed even when nothing is hit, so GUIScene stops the later
			// listeners and cancels them.
			handled = true;
		}
        else if (pSceneMotionEvent.getAction() == TouchEvent.ACTION_MOVE){
        	// Without a prior down, the event is not claimed and later listeners get it.
        	if(touchDownBT == null) return false;
    		// if out of button area
			if(!touchDownBT.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())){
				touchDownBT.onTouchMoveOut(pSceneMotionEvent);
			}
    		// if inside
			else {
				touchDownBT.onTouchMove(pSceneMotionEvent);

			}
			handled = true;
        }
        else if (pSceneMotionEvent.getAction() == TouchEvent.ACTION_UP) {
        	if(touchDownBT == null) return false;
        	// if out of button area    		
    		if(!touchDownBT.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())){
    			touchDownBT.onTouchCancel(pSceneMotionEvent);
    		}
    		else touchDownBT.onTouchUp(pSceneMotionEvent);
    		// Cleared so the next gesture starts without a tracked component.
    		touchDownBT = null;
    		handled = true;
		}
        return handled;
	}

	@Override
	public int getPriority() {
		return priority;
	}

	@Override
	public void setPriority(int priority) {
		this.priority = priority;
	}
	@Override
	public void onCancelEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		if(touchDownBT!= null) {
			touchDownBT.onTouchCancel(pSceneTouchEvent);
		}
		
	}

}
