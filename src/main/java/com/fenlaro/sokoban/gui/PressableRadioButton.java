/*
 * A RadioButton whose touch handling can be switched off. While it is not pressable, touch down,
 * move, move-out, up and cancel are ignored, so a touch changes neither its tile nor its
 * selection, and its listeners are not called. onTouchMove goes through onMotionMoveIn, so the
 * same flag guards it.
 */
package com.fenlaro.sokoban.gui;

import com.fenlaro.sokoban.font.FontTextureRegion;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class PressableRadioButton extends RadioButton {
	private boolean isPressable = true;

	public PressableRadioButton(BaseGameActivity context, final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion, final String txt,
			FontTextureRegion font) {
		super(context, pX, pY, pTiledTextureRegion, txt, font);
	}

	/**
	 * Only gates the touch callbacks; setSelected and setStatus still change the button while it
	 * is not pressable.
	 */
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
		onMotionMoveIn(pSceneMotionEvent);
	}

	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		if(isPressable)
			super.onTouchUp(pSceneMotionEvent);
	}

	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		if(isPressable)
			super.onTouchCancel(pSceneMotionEvent);
	}
}
