/*
 * The contract for touchable GUI entities: a touch area and entity that receives down, move, up,
 * move-in, move-out and cancel callbacks and carries a string id that can be changed.
 */
package com.fenlaro.sokoban.gui;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public interface Component extends Scene.ITouchArea,IEntity {
	public void onTouchDown(TouchEvent event);
	public void onTouchMove(TouchEvent event);
	public void onTouchUp(TouchEvent event);
	public void onMotionMoveIn(TouchEvent event);
	public void onTouchMoveOut(TouchEvent event);
	public void onTouchCancel(TouchEvent event);
	public String getId();
	public void setId(String id);
	
}
