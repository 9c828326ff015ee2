package com.fenlaro.sokoban.gui;

import com.fenlaro.sokoban.font.FontTextureRegion;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * a component similar to Button, However this component can be set pressable.
 * 
 * When it is pressable, it work the same as Button. When it is not, none of the
 * events of screen will affect to it.
 * 
 * */
public class PressableButton extends Button {
	/**
	 * When false, every touch callback is dropped before it reaches Button, so the button's look
	 * and listeners stay untouched.
	 */
	private boolean isPressable = true;

	public PressableButton(BaseGameActivity context, final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion, final String txt,
			FontTextureRegion font) {
		super(context, pX, pY, pTiledTextureRegion, txt, font);
	}

	public void setPressable(boolean isPressable) {
		this.isPressable = isPressable;
	}


	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		if(isPressable)
			super.onTouchDown(pSceneMotionEvent);
	}

	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		if(isPressable)
			super.onTouchMoveOut(pSceneMotionEvent);
	}

	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		if(isPressable)
			super.onMotionMoveIn(pSceneMotionEvent);
	}

	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		// Routed through onMotionMoveIn so the pressable check applies here too.
		onMotionMoveIn(pSceneMotionEvent);
	}

	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		if(isPressable)
			super.onTouchUp(pSceneMotionEvent);
	}

	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		// Cancel is dropped as well, so turning pressable off between down and up leaves the state
		// the down produced.
		if(isPressable)
			super.onTouchCancel(pSceneMotionEvent);
	}
}
