/*
 * Turns raw scene touches into horizontal slide callbacks on an ISlideTouch. A DOWN inside a fixed
 * rectangle records the start point; once a MOVE is 30 or more pixels away in x, onSlideStart
 * fires, then onSliding on each later move. UP or CANCEL ends with onSlideEnd after a started
 * slide, or onSlideCancel if the slide never started. Any touch outside the rectangle ends a
 * started slide at once.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.gui.ISlideTouch;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class SlideTouchListener implements Scene.IOnSceneTouchListener{

	/**
	 * Set by a DOWN inside the area, cleared by UP or CANCEL; MOVE, UP and CANCEL without it are
	 * ignored.
	 */
	private boolean hasTouchDown;
	float startX = 0;
	float startY = 0;
	/**
	 * True from onSlideStart until onSlideEnd, so each slide gets exactly one start and one end
	 * callback.
	 */
	private boolean onStart;
	private static final float MIN_SLIDE_X = 30;
	private static final float MIN_SLIDE_Y = 30;

	boolean isSlideOn = false;
	private ISlideTouch slideTouch;

	public SlideTouchListener(ISlideTouch slideTouch) {
		this.slideTouch = slideTouch;
	}
	
	/**
	 * Priority is fixed at 0; setPriority ignores its argument.
	 */
	@Override
	public int getPriority() {
		
		return 0;
	}

	@Override
	public void setPriority(int pPriority) {
		
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pEvent) {
		boolean res = false;
		// slide area bounds
		float minX = 30;
		float minY = 120;
		float maxX = 690;
		float maxY = 430;
		float eventX = pEvent.getX();
		float eventY = pEvent.getY();
		// Both values use the start point from before this event, so on a DOWN they are measured
		// from the previous touch.
		String direction = getDirection(pEvent.getX(), pEvent.getY(), startX, startY);
		float delta = getDelta(direction, pEvent.getX(), pEvent.getY(), startX, startY);
		// hasTouchDown stays set here, so a later UP inside the area reports onSlideCancel.
		if (eventX<minX || eventX>maxX || eventY<minY || eventY>maxY){
			// leaving the area ends a running slide
			if (onStart){
				onStart = false;
				slideTouch.onSlideEnd(direction, delta, pEvent);
				res = true;
			}
			return res;
		}
		if (pEvent.getAction() == TouchEvent.ACTION_DOWN) {
			startX = pEvent.getX();
			startY = pEvent.getY();
			hasTouchDown = true;
			return false;
		} else if (pEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (!hasTouchDown)
				return false;
			// Example: DOWN at x=100, MOVE to 125 gives delta 25 < 30 and is ignored; MOVE to 140
			// gives 40 and fires onSlideStart; a later MOVE to 80 gives -20 but still fires
			// onSliding, since the threshold only applies before the start.
			if (Math.abs(delta)<MIN_SLIDE_X && !onStart){
				return false;
			} else {
				if (!onStart){
					slideTouch.onSlideStart(direction, delta, pEvent);
					onStart = true;
				} else {
					slideTouch.onSliding(direction, delta, pEvent);
				}
				return true;
			}
		} else if (pEvent.getAction() == TouchEvent.ACTION_UP || pEvent.getAction() == TouchEvent.ACTION_CANCEL) {
			if (!hasTouchDown)
				return false;
			hasTouchDown = false;
			if (!onStart) {
				slideTouch.onSlideCancel(direction, delta, pEvent);
				res =  false;
			} else {
				slideTouch.onSlideEnd(direction, delta, pEvent);
				res =  true;
				onStart = false;
			}
		}
		return res;
	}

	/**
	 * Only the x distance counts; the direction and y arguments are not used.
	 */
	private float getDelta(String direction, float eventX, float eventY, float startX, float startY) {
		return eventX - startX;
	}

	/**
	 * A positive x change is labelled "LEFT_DIRECTION", zero or negative "RIGHT_DIRECTION"; for
	 * example start 100, event 140 gives "LEFT_DIRECTION".
	 */
	private String getDirection(float eventX, float eventY, float startX, float startY) {
		return eventX - startX > 0 ? "LEFT_DIRECTION" : "RIGHT_DIRECTION";
	}

	@Override
	public void onCancelEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		
		
	}
	
}
