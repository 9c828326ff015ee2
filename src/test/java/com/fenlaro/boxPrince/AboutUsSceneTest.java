/*
 * Checks the About scene's credits. They drift upward on their own, stand still while a finger
 * rests on them, and keep moving after a fling. Back then closes the scene and brings back the
 * menu's buttons.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.fenlaro.sokoban.gui.GUIScene;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;

public class AboutUsSceneTest extends GameDriver {
	@Test
	public void creditsScrollStopUnderTheFingerFlingAndBackReturnsToMenu() {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		tapOn(menu, "ButtonSoundNo");
		tapOn(menu, "Info");
		GUIScene about = (GUIScene) menu.getChildScene();
		Shape credits = (Shape) about.getComponent("ContentSprite");
		float x = credits.getX() + credits.getWidth() / 2;

		// 30 px a second upwards by itself
		float y = credits.getY();
		frames(1000);
		// The 3 px tolerance allows for frame timing over the one second of frames.
		assertEquals(y - 30, credits.getY(), 3);

		touch(MotionEvent.ACTION_DOWN, x, 300);
		y = credits.getY();
		frames(1000);
		assertEquals(y, credits.getY(), 0);
		touch(MotionEvent.ACTION_MOVE, x, 250);
		// The release comes at the end of a 100 px upward drag, so within 100 ms the credits must
		// have moved on by more than 40 px.
		touch(MotionEvent.ACTION_UP, x, 200);
		y = credits.getY();
		frames(100);
		assertTrue(credits.getY() < y - 40);

		tapOn(about, "BackButton");
		assertFalse(menu.hasChildScene());
		// Layer 3 is the main menu's button layer.
		assertTrue(menu.getLayer(3).isVisible());
	}
}
