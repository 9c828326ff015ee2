/*
 * Scrolls a sprite slowly upward, wraps it between a top and a bottom bound, and lets a vertical
 * swipe fling it fast either way. A touch down stores the start y and stops the sprite. The
 * release, whether up or cancel, stores the end y, and the pair picks the fling. Each frame
 * onManagedUpdate wraps the position and, once a fling's opposing acceleration has slowed it
 * enough, returns to the slow scroll.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class RunTextSprite extends Sprite implements Component{
	private static final float ACCELERATION = 250.0f;
	private static final float NORMAL_VELOCITY = 30.0f;
	private static final float FAST_VELOCITY = 600.0f;

	
	private String id; 
	/**
	 * Start and end y of the current gesture: index 0 comes from onTouchDown, index 1 from the
	 * release, and it is cleared after each release.
	 */
	private ArrayList<Float> posY = new ArrayList<Float>();
	
	private float height;
	
	private static final float OFFSET_TOP_Y = 96.0f;
	private static final float OFFSET_BOTTOM_Y = 46.0f;
	private static final int CAMERA_HEIGHT = 480;
	
	private static final int PADDING = 20;
	
	public RunTextSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		
		height = pTextureRegion.getHeight();
		setVelocity(0, -NORMAL_VELOCITY);
	}
	
	public RunTextSprite(float pX, float pY, TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Past the top it jumps to y = 434 near the bottom; for a 200 px tall image that happens
		// above y = -104. Past 434 it jumps to 96.
		if ( getY() < OFFSET_TOP_Y - height ) {
			setPosition(getX(), CAMERA_HEIGHT - OFFSET_BOTTOM_Y );
		}
		else if ( getY() > CAMERA_HEIGHT - OFFSET_BOTTOM_Y) {
			setPosition(getX(), OFFSET_TOP_Y);
		}
		else if ( java.lang.Math.abs(getVelocityY()) <= FAST_VELOCITY / 3 && java.lang.Math.abs(getVelocityY()) > 0 ) {
			setVelocity(0, -NORMAL_VELOCITY);
			setAcceleration(0, 0);
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		
	}

	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		final float y = pSceneMotionEvent.getY();
		posY.add(y);
		// Same rule as onTouchUp, with the two directions checked in the other order.
		float subY = posY.get(1) - posY.get(0);
		if (subY < 0 && java.lang.Math.abs(subY) >= PADDING ) {
			setVelocity(0, -FAST_VELOCITY);
			setAcceleration(0, ACCELERATION);
		}
		else if ( subY > 0 && java.lang.Math.abs(subY) >= PADDING) {
			setVelocity(0, FAST_VELOCITY);
			setAcceleration(0, -ACCELERATION);
		}
		else {
			setVelocity(0, -NORMAL_VELOCITY);
		}

		posY.clear();
	}

	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		final float y = pSceneMotionEvent.getY();
		posY.add(y);
		setVelocity(0);
	}

	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		
	}

	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		
	}

	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		final float y = pSceneMotionEvent.getY();
		posY.add(y);
		
		// Needs onTouchDown's sample at index 0. If the finger moves down 50 px, subY = 50, so the
		// sprite flings down at 600 px/s with acceleration pulling it back. A drag under 20 px
		// resumes the slow upward scroll.
		float subY = posY.get(1) - posY.get(0);
		if ( subY > 0 && java.lang.Math.abs(subY) >= PADDING ) {
			setVelocity(0, FAST_VELOCITY);
			setAcceleration(0, -ACCELERATION);
		}
		else if (subY < 0 && java.lang.Math.abs(subY) >= PADDING ) {
			setVelocity(0, -FAST_VELOCITY);
			setAcceleration(0, ACCELERATION);
		}
		else {
			setVelocity(0, -NORMAL_VELOCITY);
		}
		posY.clear();
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
}
