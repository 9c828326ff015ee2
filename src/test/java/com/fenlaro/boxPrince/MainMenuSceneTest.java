/*
 * Drives the main menu through the first-launch sound prompt, the music toggle, the child scenes
 * opened over it, the full scenes reached through the loading scene, and the quit box. Sound state
 * is read both from the "sound_pref" shared preferences and from the menu's music track, so each
 * check covers the stored setting and the actual playback.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;

public class MainMenuSceneTest extends GameDriver {
	// MainMenuScene's layers
	static final int LOGO_LAYER = 1;
	static final int ANIMATE_LAYER = 2;
	static final int BUTTON_LAYER = 3;
	static final int QUIT_BOX_LAYER = 4;
	static final int CONFIRM_SOUND_LAYER = 5;

	/**
	 * A missing key reads as false, so an unset preference counts as off.
	 */
	private boolean pref(String key) {
		return activity.getSharedPreferences("sound_pref", Context.MODE_PRIVATE).getBoolean(key, false);
	}

	/**
	 * The music stored under the main menu's scene name.
	 */
	private boolean menuTrackPlaying() {
		return activity.musics.get(SokobanActivity.MAIN_MENU_SCENE).isPlaying();
	}

	@Test
	public void soundPromptYesTurnsMusicAndEffectsOnAndNoTurnsThemOff() {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		// Back and a tap where the hidden Quit button sits do nothing while the prompt is up
		key(KeyEvent.KEYCODE_BACK);
		tapOn(menu, "ButtonQuit");
		assertFalse(menu.getLayer(QUIT_BOX_LAYER).isVisible());
		assertTrue(menu.getLayer(CONFIRM_SOUND_LAYER).isVisible());

		tapOn(menu, "ButtonSoundYes");
		assertTrue(pref("sound_on_of"));
		assertTrue(pref("sound_effect_on_of"));
		// Yes stores both settings, starts the menu track and selects the menu's music button.
		assertTrue(menuTrackPlaying());
		assertTrue(menu.btMusic.isSelected());
		assertFalse(menu.getLayer(CONFIRM_SOUND_LAYER).isVisible());
		assertTrue(menu.getLayer(BUTTON_LAYER).isVisible());

		// the next launch asks again; No turns both off
		start();
		// The scene must be fetched again because start() builds a new activity and a new menu.
		menu = (MainMenuScene) scene();
		tapOn(menu, "ButtonSoundNo");
		assertFalse(pref("sound_on_of"));
		assertFalse(pref("sound_effect_on_of"));
		assertFalse(menuTrackPlaying());
		assertFalse(menu.btMusic.isSelected());
	}

	@Test
	public void menuButtonsOpenTheirScenesMusicToggleAndQuitBox() {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		tapOn(menu, "ButtonSoundNo");

		// Starting from the off state that No set, the first tap on Music turns music, effects and
		// the track on; the second tap turns all three off.
		tapOn(menu, "Music");
		assertTrue(pref("sound_on_of") && pref("sound_effect_on_of") && menuTrackPlaying());
		tapOn(menu, "Music");
		assertFalse(pref("sound_on_of") || pref("sound_effect_on_of") || menuTrackPlaying());

		// Settings and About open over the menu, hiding its buttons, logo and boxes; Back closes them
		String[][] children = { { "Setting", SokobanActivity.SETTING_SCENE },
				{ "Info", SokobanActivity.ABOUT_US_SCENE } };
		for (String[] child : children) {
			tapOn(menu, child[0]);
			assertEquals(child[1], menu.getChildScene().getName());
			// The range LOGO_LAYER to BUTTON_LAYER assumes these three layer constants are
			// consecutive.
			for (int layer = LOGO_LAYER; layer <= BUTTON_LAYER; layer++) {
				assertFalse(menu.getLayer(layer).isVisible());
			}
			key(KeyEvent.KEYCODE_BACK);
			assertFalse(menu.hasChildScene());
			for (int layer = LOGO_LAYER; layer <= BUTTON_LAYER; layer++) {
				assertTrue(menu.getLayer(layer).isVisible());
			}
		}

		// each through the loading scene, and Back returns to a new menu
		String[][] scenes = { { "ButtonPlay", SokobanActivity.MAP_COLLECTION_SCENE },
				{ "ButtonHelp", SokobanActivity.TUTORIAL_SCENE },
				{ "HighScore", SokobanActivity.HIGHSCORE_SCENE },
				{ "MoreGame", SokobanActivity.MOREGAMES_SCENE } };
		// Each of these scenes replaces the menu, so the menu reference is refreshed after every
		// return.
		for (String[] next : scenes) {
			tapOn(menu, next[0]);
			waitFor(next[1]);
			frames(1000); // the high scores' first load ends
			key(KeyEvent.KEYCODE_BACK);
			waitFor(SokobanActivity.MAIN_MENU_SCENE);
			menu = (MainMenuScene) scene();
		}

		tapOn(menu, "ButtonQuit");
		assertTrue(menu.getLayer(QUIT_BOX_LAYER).isVisible());
		assertFalse(menu.getLayer(BUTTON_LAYER).isVisible());
		tapOn((Shape) menu.getLayer(QUIT_BOX_LAYER).getEntity(2)); // No
		assertFalse(menu.getLayer(QUIT_BOX_LAYER).isVisible());
		assertTrue(menu.getLayer(BUTTON_LAYER).isVisible());
		assertFalse(activity.isFinishing());

		// isFinishing turns true once the Yes button has asked the activity to finish.
		tapOn(menu, "ButtonQuit");
		tapOn((Shape) menu.getLayer(QUIT_BOX_LAYER).getEntity(1)); // Yes
		assertTrue(activity.isFinishing());
	}
}
