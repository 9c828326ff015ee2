/*
 * A Button that stays selected once tapped, showing tile 0 when off and tile 1 when on. Releasing
 * an unselected button selects it, either by itself or through its ButtonGroup, then vibrates,
 * plays the button sound and notifies each action listener. Releasing a button that is already
 * selected does nothing. hasTouchDown, isEnable, context and the listener list come from Button.
 */
package com.fenlaro.sokoban.gui;

import android.view.MotionEvent;

import com.fenlaro.sokoban.font.FontTextureRegion;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class RadioButton extends Button {
	public boolean isSelected=false;
	private boolean hasTouchMoveOut=false;
	private ButtonGroup group;

	public RadioButton(BaseGameActivity context, float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		super(context, pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion, txt, font);
	}
	
	public RadioButton(BaseGameActivity context, final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion, String txt, FontTextureRegion font) {
		this(context, pX, pY, pTiledTextureRegion.getTileWidth(),pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, txt,font);
	}
	
	/**
	 * The Android MotionEvent callbacks do nothing here; GUIListener drives the TouchEvent methods
	 * instead.
	 */
	@Override
	public void onMotionOut(MotionEvent pSceneMotionEvent) {
		
	}
	@Override
	public boolean onAreaTouched(MotionEvent pSceneMotionEvent) {
		return false;
	}
	
	public boolean isSelected(){
		return isSelected;
	}
	
	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
		if(isSelected)
			this.setCurrentTileIndex(1);
		else
			this.setCurrentTileIndex(0);
	}
	
	
	
	/**
	 * set status for the button
	 * @param status of button will attempt to 0 ,1 or 2 follow by off, on and disable
	 * */
	@Override
	public void setStatus(int status) {
		// A disabled button shows the disable tile, and an unselected one uses the status as its
		// tile index. A selected button inverts it: status 0 shows tile 1 (on), and any other
		// status shows tile 0, so pressing a selected button shows it as off.
		if(!isEnable){
			super.setCurrentTileIndex(DISABLE_TILED);
		}
		else if(!isSelected) {
			super.setCurrentTileIndex(status);
		}
		else if(status == 0) {
			setCurrentTileIndex(1);
		}
		else {
			setCurrentTileIndex(0);
		}
	}
	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
    	hasTouchDown = true;
    	if(!isEnable){
    		super.setStatus(DISABLE_TILED);
    	}
    	else 
    		super.setStatus(PRESSED_TILED);
	}




	@Override
	public void onTouchMoveOut(TouchEvent pSceneMotionEvent) {
		if(!isEnable){
    		super.setStatus(DISABLE_TILED);
    	}
    	// if out of button area
		else if(hasTouchDown){
		   // Calls this class's setStatus, so a selected button goes back to tile 1 instead of the
		   // normal tile.
		   setStatus(NORMAL_TILED);
		}
	}




	@Override
	public void onMotionMoveIn(TouchEvent pSceneMotionEvent) {
		if(!isEnable){
    		super.setStatus(DISABLE_TILED);
    	}
    	// if inside
		else if(hasTouchDown){
		   super.setStatus(PRESSED_TILED);	
		}
	}
	
	@Override
	public void onTouchMove(TouchEvent pSceneMotionEvent) {
		onMotionMoveIn(pSceneMotionEvent);
	}



	@Override
	public void onTouchUp(TouchEvent pSceneMotionEvent) {
		if (hasTouchDown) 
		{	
			
			// A tap cannot deselect the button, and releasing a selected button calls no
			// listeners.
			if(!isSelected){
				
				// With a group, the group decides the selection. Without one, the button selects
				// itself and setStatus(NORMAL_TILED) then shows tile 1.
				if(group!=null){
					group.setButtonSelected(this);
				}
				else{
					// The same method is used with or without a group; only how the selection is
					// made differs.
					isSelected = !isSelected;
					setStatus(NORMAL_TILED);
				}
				
				// Vibrates for 25 milliseconds.
				context.getEngine().vibrate(25);
				enableSoundButton();
				int lenght=actionListionerList.size();
				for(int k=0;k<lenght;k++){
					actionListionerList.get(k).actionPerforment(this, pSceneMotionEvent);
				}
			}
		}
	}
	
	public boolean isHasTouchMoveOut() {
		return hasTouchMoveOut;
	}

	public void setHasTouchMoveOut(boolean hasTouchMoveOut) {
		this.hasTouchMoveOut = hasTouchMoveOut;
	}




	@Override
	public void onTouchCancel(TouchEvent pSceneMotionEvent) {
		if(hasTouchDown){
			setStatus(NORMAL_TILED);
			// Clearing hasTouchDown stops later move events from showing the pressed tile again.
			hasTouchDown=false;
		}
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
	@Override
	public float[] getSceneCenterCoordinates() {
		return null;
	}
	
	public void setGroup(ButtonGroup buttonGroup){
		// The group set here is asked to make the selection on release, in place of the button
		// selecting itself.
		this.group = buttonGroup;
	}
}
