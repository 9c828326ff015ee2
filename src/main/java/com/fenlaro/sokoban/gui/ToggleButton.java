/*
 * A button that keeps an on/off state on top of its base button's normal, pressed and disabled
 * looks, flips that state on each completed tap and then notifies its listeners. Touch callbacks
 * record whether a press began here and pass a status to setStatus. setStatus picks the tile from
 * the status, the enabled flag and the selected state.
 */
package com.fenlaro.sokoban.gui;

import android.view.MotionEvent;

import com.fenlaro.sokoban.font.FontTextureRegion;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Tile 0 is normal, tile 1 is pressed or selected, and tile 2 is disabled. Each completed tap
 * on an enabled button flips isSelected.
 */
public class ToggleButton extends Button
{
	public boolean isSelected = false;

	public ToggleButton(BaseGameActivity context, float pX, float pY,
			float pTileWidth, float pTileHeight,
			TiledTextureRegion pTiledTextureRegion, String txt,
			FontTextureRegion font) {
		super(context, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion, txt, font);
	}
	
	public ToggleButton(BaseGameActivity context, float pX, float pY, TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font){
		this(context, pX, pY, pTiledTextureRegion.getTileWidth(),pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, txt, font);
	}


	@Override
	public boolean onAreaTouched(MotionEvent pSceneMotionEvent) {
		return false;
	}

	@Override
	public void onMotionOut(MotionEvent pSceneMotionEvent) {
	}

	public boolean isSelected() {
		return isSelected;
	}
	
	/**
	 * Sets the state and tile directly, without checking the enabled flag and without calling
	 * listeners.
	 */
	public void setSelected( boolean isSelected) {
		this.isSelected = isSelected;
		if ( isSelected) {
			this.setCurrentTileIndex(1);
		}
		else {
			this.setCurrentTileIndex(0);
		}
	}
	
	@Override
	 public void setStatus( int status) {
		if ( !isEnable) {
			super.setCurrentTileIndex(DISABLE_TILED);
			return;
		}
		if ( !isSelected ) {
			super.setCurrentTileIndex(status);
			return;
		}
		else {
			// A selected button swaps the look: status 0 shows tile 1 and any other status shows
			// tile 0, so at rest it looks pressed.
			if ( status == 0 ) {
				this.setCurrentTileIndex(1);
			}
			else {
				this.setCurrentTileIndex(0);
			}	
		}
	 }
	
	 public void onTouchDown(TouchEvent pSceneMotionEvent) {
			// Set even when the button is disabled, before the disabled check returns.
			hasTouchDown = true;
			if ( !isEnable) { super.setStatus(DISABLE_TILED); return;}
			setStatus(PRESSED_TILED);
	}
	
	 public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
			if ( !isEnable) {  super.setStatus(DISABLE_TILED); return;}
			setStatus(NORMAL_TILED);
	}
	
	 /**
	  * Moving while still inside the button shows the pressed look again through onMotionMoveIn.
	  */
	 public void onTouchMove(TouchEvent pSceneMotionEvent) {
			onMotionMoveIn(pSceneMotionEvent);
	}
	
	 public void onTouchCancel(TouchEvent pSceneMotionEvent) {
			// A release outside the button, or an aborted gesture, restores the tile and forgets
			// the press, so a later touch up does not toggle.
			setStatus(NORMAL_TILED);
			hasTouchDown = false;
			
	}
	
	 public void onTouchUp(TouchEvent pSceneMotionEvent) {
			if ( !isEnable) {  super.setStatus(DISABLE_TILED); return;}
			// Toggles only if the touch began on this button. The flip happens before setStatus(NORMAL_TILED)
			// and the listeners run, so both see the new state.
			if (hasTouchDown){
				isSelected = !isSelected;
				setStatus(NORMAL_TILED);
				// Vibrates for 25 ms, then calls the listeners in list order with this button and
				// the up event.
				this.context.getEngine().vibrate(25L);
				enableSoundButton();
				final int lenght = actionListionerList.size();
				for ( int k = 0; k < lenght; k++ ) {
					actionListionerList.get(k).actionPerforment(this, pSceneMotionEvent);
				}
			}
			
	}
	
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		if ( !isEnable) {  super.setStatus(DISABLE_TILED); return;}
		setStatus(PRESSED_TILED);
	}
	@Override
	public float[] getSceneCenterCoordinates() {
		return null;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

}
