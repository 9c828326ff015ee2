/*
 * Routes scene touches to a list of buttons and tracks the one a gesture started on, so that its
 * move, release and cancel callbacks go to that button alone.
 */
package com.fenlaro.sokoban.ingame;

import android.view.MotionEvent;

import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIListener;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class DPadListener extends GUIListener{
	private Sprite bg;
	
	
	public DPadListener( ArrayList<Component> btList, Sprite mBackgroundHudSprite) {
		super(btList);
		this.bg = mBackgroundHudSprite;
	}
	@Override
	public int getPriority() {
		return -1;
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneMotionEvent) {
		if ( pSceneMotionEvent.getAction() == MotionEvent.ACTION_DOWN ){
			int lenght = list.size();
			for ( int k = 0; k < lenght; k++ ) {
				Component bt = list.get(k);
				// The first component in list order that holds the point takes the gesture. With
				// no hit, a touch on the background sprite is still reported as handled; a touch
				// anywhere else is not.
				if ( bt.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())){
					touchDownBT = bt;
					bt.onTouchDown(pSceneMotionEvent);
					return true;
				}
			}
			return bg.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY());
		}
		
		else if  ( pSceneMotionEvent.getAction() == MotionEvent.ACTION_MOVE ) {
			if ( touchDownBT == null) {
				return false;
			}
			
			// Leaving the button gives onTouchMoveOut; moving inside it, including moving back in,
			// gives onTouchMove.
			if (! touchDownBT.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())){
				touchDownBT.onTouchMoveOut(pSceneMotionEvent);
			}
			else touchDownBT.onTouchMove(pSceneMotionEvent);
			return true;
		}
		
		else if ( pSceneMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			if ( touchDownBT == null) {
				return false;
			}
			
			// Releasing outside the start button cancels it instead of firing it. Either way the
			// tracking ends.
			if (! touchDownBT.contains(pSceneMotionEvent.getX(), pSceneMotionEvent.getY())){
				touchDownBT.onTouchCancel(pSceneMotionEvent);
			}
			else touchDownBT.onTouchUp(pSceneMotionEvent);
			
			touchDownBT = null;
			return true;
		}
		return false;
	}
	@Override
	public void onCancelEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		if (touchDownBT != null ) {
			touchDownBT.onTouchCancel(pSceneTouchEvent);
			touchDownBT = null;
		}
	}
}
