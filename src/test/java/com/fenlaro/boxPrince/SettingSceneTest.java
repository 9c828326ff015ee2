/*
 * Tests the settings scene opened from the main menu and from the in-game menu. Each of the five
 * toggles is checked twice: once on screen and once in the "sound_pref" preferences. Its effect is
 * then observed on the box animation, music playback, the menu's music button and the vibrator.
 * When opened from a game, the clock must stand still while the settings are open and run again
 * once they close.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ToggleButton;
import com.fenlaro.sokoban.ingame.SokobanGameScene;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

public class SettingSceneTest extends GameDriver {
	/**
	 * TOGGLES and KEYS are parallel arrays: the toggle at index i stores the preference at the
	 * same index.
	 */
	static final String[] TOGGLES = { "Disable animation", "Automatic submit high scores",
			"Enable Vibration", "Background music", "Sound effect" };
	static final String[] KEYS = { "DISABLE_ANIMATION", "AUTOSUBMIT", "vibration", "sound_on_of",
			"sound_effect_on_of" };

	/** A stored setting, with the game's defaults (vibration on, the rest off). */
	private boolean pref(String key) {
		return activity.getSharedPreferences("sound_pref", Context.MODE_PRIVATE).getBoolean(key, key.equals("vibration"));
	}

	/**
	 * expected needs one value per toggle, given in TOGGLES order.
	 */
	private void assertToggles(GUIScene settings, boolean... expected) {
		for (int i = 0; i < TOGGLES.length; i++) {
			assertEquals(TOGGLES[i], expected[i], ((ToggleButton) settings.getComponent(TOGGLES[i])).isSelected());
			assertEquals(KEYS[i], expected[i], pref(KEYS[i]));
		}
	}

	/**
	 * Reports whether the shape's y changes over 300 ms of frames, which shows whether the menu's
	 * boxes are animating.
	 */
	private boolean moves(Shape shape) {
		float y = shape.getY();
		frames(300);
		return y != shape.getY();
	}

	@Test
	public void settingsFromMenuKeepEachToggleAndApplyIt() {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		tapOn(menu, "ButtonSoundYes");
		// The first entity of menu layer 2, the animated layer, is used to test Disable animation.
		Shape box = (Shape) menu.getLayer(2).getEntity(0);
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(moves(box));

		tapOn(menu, "Setting");
		GUIScene settings = (GUIScene) menu.getChildScene();
		// After Yes on the prompt, music and effects are on and vibration is on by default;
		// animation and auto-submit start off.
		assertToggles(settings, false, false, true, true, true);
		for (String toggle : TOGGLES) {
			tapOn(settings, toggle);
		}
		// One tap on each toggle flips every value; turning Background music off also stops the
		// track and deselects the menu's music button.
		assertToggles(settings, true, true, false, false, false);
		assertFalse(activity.currentBGMusic.isPlaying());
		assertFalse(menu.btMusic.isSelected());
		tapOn(settings, "DoneButton");
		assertFalse(menu.hasChildScene());
		assertTrue(menu.getLayer(3).isVisible());
		// Disable animation, now stored, keeps the boxes still once the settings close.
		assertFalse(moves(box));

		frames(100);
		tapOn(menu, "Setting"); // the vibrator is off: the tap does not buzz
		assertFalse(vibrator.isVibrating());
		settings = (GUIScene) menu.getChildScene();
		assertToggles(settings, true, true, false, false, false);
		ToggleButton music = (ToggleButton) settings.getComponent("Background music");
		music.setEnable(false); // a disabled toggle ignores a tap
		tapOn(music);
		assertFalse(music.isSelected());
		music.setEnable(true);
		tapOn(settings, "Enable Vibration");
		// With vibration enabled again, the vibrator reports vibrating after the tap.
		assertTrue(vibrator.isVibrating());
		tapOn(settings, "Disable animation");
		tapOn(settings, "Background music");
		assertTrue(activity.currentBGMusic.isPlaying());
		assertTrue(menu.btMusic.isSelected());
		tapOn(settings, "CloseButton");
		assertFalse(menu.hasChildScene());
		// CloseButton also keeps the changes: animation is back on, so the boxes move again.
		assertTrue(moves(box));
	}

	@Test
	public void settingsFromInGameMenuResumeTheClock() {
		SokobanGameScene game = openFirstCollection(null);

		// Both ways out of the settings are tried, and each must restart the clock.
		for (String close : new String[] { "DoneButton", "CloseButton" }) {
			tap(686, 454); // the Menu button, bottom right
			tapOn((GUIScene) game.getChildScene(), "Setting");
			GUIScene settings = (GUIScene) game.getChildScene();
			assertEquals(SokobanActivity.SETTING_SCENE, settings.getName());
			// The clock text is compared across 2.5 s of frames, so a running clock must change
			// it.
			String time = game.getControlPanel().getStringTime();
			frames(2500);
			assertEquals(time, game.getControlPanel().getStringTime());
			tapOn(settings, "Sound effect");
			tapOn(settings, close);
			assertFalse(game.hasChildScene());
			frames(2500);
			assertNotEquals(time, game.getControlPanel().getStringTime());
		}
		// Sound effect starts off after the No in openFirstCollection and is toggled once per
		// round, twice in all, so it ends off; this shows both Done and Close keep the change.
		assertFalse(pref("sound_effect_on_of"));
	}
}
