/*
 * Checks that each Back press removes only the innermost layer of state. In the high scores it
 * clears the loading spinner first, then the virtual keyboard, then the scene itself. In a game it
 * closes the in-game menu, after which the clock runs again.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fenlaro.boxPrince.highscore.HighScoreScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;

import org.junit.Test;

/** The Back key as SokobanActivity.onKeyDown sets it out, one step per press. */
public class SokobanActivityTest extends GameDriver {
	@Test
	public void backInHighScoresStopsLoadingThenClosesKeyboardThenLeaves() {
		start();
		tapOn((MainMenuScene) scene(), "ButtonSoundNo");
		tapOn((MainMenuScene) scene(), "HighScore");
		waitFor(SokobanActivity.HIGHSCORE_SCENE);
		HighScoreScene highScores = (HighScoreScene) scene();
		assertTrue(highScores.isLoadingAnimation);
		key(KeyEvent.KEYCODE_BACK);
		// While loading is in progress, Back leaves the same scene instance on screen.
		assertSame(highScores, scene());

		frames(1000);
		assertFalse(highScores.isLoadingAnimation);
		tapOn(highScores, "Edit");
		tapOn(highScores, "emailBox");
		// emailBox belongs to the profile popup that Edit opens, and tapping it opens the keyboard
		// as a child scene.
		assertEquals(SokobanActivity.KEYBOARD_SCENE, highScores.getChildScene().getName());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(highScores.hasChildScene());
		assertSame(highScores, scene());

		key(KeyEvent.KEYCODE_BACK);
		waitFor(SokobanActivity.MAIN_MENU_SCENE);
	}

	@Test
	public void backInGameClosesTheMenuAndTheClockRunsAgain() {
		SokobanGameScene game = openFirstCollection(null);

		tap(686, 454); // the Menu button, bottom right
		assertEquals(SokobanActivity.INGAME_MENU_SCENE, game.getChildScene().getName());
		String time = game.getControlPanel().getStringTime();
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.hasChildScene());
		// Back closes the menu without opening the game's own quit box.
		assertFalse(game.getQuitBoxLayer().isVisible());
		frames(2500);
		// The clock text must differ after 2.5 s, so the game clock is no longer paused.
		assertNotEquals(time, game.getControlPanel().getStringTime());
	}
}
