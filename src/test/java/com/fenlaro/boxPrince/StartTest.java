/*
 * Checks the first screen after launch. The sound prompt shows while the menu buttons are hidden,
 * and No hides the prompt and shows the buttons. Once the prompt is answered, Back opens the quit
 * box in their place.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class StartTest extends GameDriver {
	// MainMenuScene's layers
	static final int BUTTON_LAYER = 3;
	static final int QUIT_BOX_LAYER = 4;
	static final int CONFIRM_SOUND_LAYER = 5;

	@Test
	public void startShowsSoundPromptAndBackThenOpensQuitBox() {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		assertTrue(menu.getLayer(CONFIRM_SOUND_LAYER).isVisible());
		assertFalse(menu.getLayer(BUTTON_LAYER).isVisible());

		tapOn(menu, "ButtonSoundNo");
		assertFalse(menu.getLayer(CONFIRM_SOUND_LAYER).isVisible());
		assertTrue(menu.getLayer(BUTTON_LAYER).isVisible());

		key(KeyEvent.KEYCODE_BACK);
		assertTrue(menu.getLayer(QUIT_BOX_LAYER).isVisible());
		assertFalse(menu.getLayer(BUTTON_LAYER).isVisible());
	}
}
