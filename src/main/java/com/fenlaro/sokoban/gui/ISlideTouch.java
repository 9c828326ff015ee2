/*
 * Callbacks for a slide gesture as it starts, goes on, is cancelled or ends. Each one gets one of
 * the four direction constants below, a speed and the touch event.
 */
package com.fenlaro.sokoban.gui;

import org.anddev.andengine.input.touch.TouchEvent;

public interface ISlideTouch {
	public final static String UP_DIRECTION = "UP_DIRECTION";
	public final static String DOWN_DIRECTION = "DOWN_DIRECTION";
	public final static String LEFT_DIRECTION = "LEFT_DIRECTION";
	public final static String RIGHT_DIRECTION = "RIGHT_DIRECTION";
	
	public void onSlideStart(String direction, float speed, TouchEvent pSceneMotionEvent);
	public void onSliding(String direction, float speed, TouchEvent pSceneMotionEvent);
	public void onSlideCancel(String direction, float speed, TouchEvent pSceneMotionEvent);
	public void onSlideEnd(String direction, float speed, TouchEvent pSceneMotionEvent);
}
