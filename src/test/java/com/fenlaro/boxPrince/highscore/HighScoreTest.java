/*
 * Drives the high-score scene against scores seeded on ScoreServer. It covers the loading spinner,
 * the global board's mode tabs and seven-row pages, the local totals and their submission, and the
 * profile popup edited through the virtual keyboard. Every fetch is asynchronous, so each tap that
 * loads data is followed by TICK of frames before anything is read. Rows and popup texts are read
 * from the scene's layers, so the tests check what the player sees.
 */
package com.fenlaro.boxPrince.highscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.R;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.virtualkeyboard.KeyBoardScene;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreServer;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HighScoreTest extends GameDriver {
	/** The spinner's first check comes 0.8 s after the scene opens; a second is plenty. */
	private static final long TICK = 1000;

	/**
	 * The current scene must be the main menu; the helper taps its HighScore button and waits
	 * through the loading scene.
	 */
	private HighScoreScene openHighScores() {
		tapOn((GUIScene) scene(), "HighScore");
		waitFor(SokobanActivity.HIGHSCORE_SCENE);
		return (HighScoreScene) scene();
	}

	/**
	 * Answers the sound prompt with No so that the menu buttons accept taps.
	 */
	private void startAnswered() {
		start();
		tapOn((GUIScene) scene(), "ButtonSoundNo");
	}

	/**
	 * Mode 1 scores show under Master and mode 0 under Classic; time is in seconds and fills the
	 * last column.
	 */
	private static void seed(String login, String email, double result, int mode, int level, double time) {
		User user = ScoreServer.addUser(login, email);
		Score score = new Score(result, null, user);
		score.setMode(mode);
		score.setLevel(level);
		score.setMinorResult(time);
		ScoreServer.addScore(score);
	}

	/** The shown score rows, "rank name level score time", as the board shows them. */
	private static List<String> rows(HighScoreScene hs) {
		List<String> rows = new ArrayList<String>();
		ILayer layer = hs.getLayer(0);
		StringBuilder row = new StringBuilder();
		int fields = 0;
		// Visible ChangeableTexts on layer 0 are grouped five at a time, so the layer must hold
		// each row's fields in order. Texts of unused rows are hidden and skipped, and an
		// incomplete trailing group is dropped.
		for (int i = 0; i < layer.getEntityCount(); i++) {
			if (layer.getEntity(i) instanceof ChangeableText && ((Text) layer.getEntity(i)).isVisible()) {
				row.append(fields == 0 ? "" : " ").append(((Text) layer.getEntity(i)).getText());
				if (++fields == 5) {
					rows.add(row.toString());
					row.setLength(0);
					fields = 0;
				}
			}
		}
		return rows;
	}

	/** The texts of the top layer that are on screen, in order (the popup: e-mail, then name). */
	private static List<String> shownTexts(HighScoreScene hs) {
		List<String> texts = new ArrayList<String>();
		ILayer layer = hs.getTopLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			IEntity entity = layer.getEntity(i);
			// A text moved past the camera's right edge counts as hidden, which is how an open
			// popup is told from a closed one.
			if (entity instanceof Text && ((Text) entity).getX() < SokobanActivity.CAMERA_WIDTH) {
				texts.add(((Text) entity).getText());
			}
		}
		return texts;
	}

	/**
	 * The toast uses a custom layout, so its message is read from the toast_char_content view.
	 */
	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) toast.getView().findViewById(R.id.toast_char_content)).getText().toString();
	}

	/** Types into a text box of the profile popup through the virtual keyboard, then Done. */
	private void type(HighScoreScene hs, String box, String... keys) {
		tapOn(hs, box);
		GUIScene keyboard = (GUIScene) hs.getChildScene();
		for (String key : keys) {
			tapOn(keyboard, key);
		}
		tapOn(keyboard, "doneBt");
	}

	/**
	 * The 100 ms of frames lets the profile request finish and its toast appear.
	 */
	private void update(HighScoreScene hs) {
		tapOn(hs, "Update");
		frames(100);
	}

	@Test
	public void openShowsSpinnerThenSevenMasterRows() {
		startAnswered();
		// Nine master scores from 100 to 900, with level i and time 65 * i s, plus one classic
		// score that the master board must leave out.
		for (int i = 0; i < 9; i++) {
			seed("u" + i, null, 100 * (i + 1), 1, i, 65 * i);
		}
		seed("c", null, 5000, 0, 1, 0);
		HighScoreScene hs = openHighScores();
		assertTrue(hs.isLoadingAnimation);
		// Nothing is shown until the first load ends.
		assertTrue(rows(hs).isEmpty());

		frames(TICK);
		assertFalse(hs.isLoadingAnimation);
		List<String> rows = rows(hs);
		assertEquals(7, rows.size());
		// u8 has the top score of 900 and 65 * 8 = 520 s, shown as 00:08:40. The seventh row is u2
		// with 300 and 130 s, shown as 00:02:10, so u1 and u0 fall on the next page.
		assertEquals("001 u8 8 900 00:08:40", rows.get(0));
		assertEquals("007 u2 2 300 00:02:10", rows.get(6));
	}

	@Test
	public void modeTabsReloadAndPagesTurnBySeven() {
		startAnswered();
		for (int i = 0; i < 9; i++) {
			seed("u" + i, null, 100 * (i + 1), 1, i, 0);
		}
		seed("c", null, 5000, 0, 2, 0);
		// The session's own user, shown as Player, gets a master score of 150, which ranks between
		// u1 (200) and u0 (100).
		Score own = new Score(150d, null, Session.getCurrentSession().getUser());
		own.setMode(1);
		ScoreServer.addScore(own);
		HighScoreScene hs = openHighScores();
		frames(TICK);

		tapOn(hs, "Classic");
		frames(TICK);
		assertEquals("001 c 2 5000 00:00:00", rows(hs).get(0));
		tapOn(hs, "Master");
		frames(TICK);
		assertEquals("001 u8 8 900 00:00:00", rows(hs).get(0));

		tapOn(hs, "Next");
		frames(TICK);
		// Page two starts at rank 8: u1 with 200, then Player with 150, then u0 with 100.
		assertEquals(Arrays.asList("008 u1 1 200 00:00:00", "009 Player 0 150 00:00:00",
				"010 u0 0 100 00:00:00"), rows(hs).subList(0, 3));
		tapOn(hs, "Prev");
		frames(TICK);
		assertEquals("001 u8 8 900 00:00:00", rows(hs).get(0));
		tapOn(hs, "Next");
		frames(TICK);
		// ShowTop returns from page two to rank 1.
		tapOn(hs, "ShowTop");
		frames(TICK);
		assertEquals("001 u8 8 900 00:00:00", rows(hs).get(0));
		// ShowMe brings up the page holding the player's rank 9, where Player is the second row
		// after rank 8.
		tapOn(hs, "ShowMe");
		frames(TICK);
		assertEquals("009 Player 0 150 00:00:00", rows(hs).get(1));
	}

	/**
	 * Checks that going from a three-row page to a full one fills all seven rows, and that a
	 * five-row page hides the two rows it leaves over.
	 */
	@Test
	public void rowsAfterAShortPageAreReusedAndRowsAPageDoesNotFillAreHidden() {
		startAnswered();
		for (int i = 0; i < 3; i++) {
			seed("a" + i, null, 100 * (i + 1), 1, 0, 0);
		}
		HighScoreScene hs = openHighScores();
		frames(TICK);
		assertEquals(3, rows(hs).size());
		// These higher scores are added after the first load, so they appear only once ShowTop
		// fetches again.
		for (int i = 0; i < 9; i++) {
			seed("b" + i, null, 1000 + i, 1, 0, 0);
		}
		tapOn(hs, "ShowTop");
		frames(TICK);
		assertEquals(7, rows(hs).size());
		assertEquals("001 b8 0 1008 00:00:00", rows(hs).get(0));
		assertEquals("007 b2 0 1002 00:00:00", rows(hs).get(6));
		tapOn(hs, "Next");
		frames(TICK);
		// Twelve scores in all, so page two holds ranks 8 to 12: b1 and b0 with 1001 and 1000,
		// then a2, a1 and a0.
		assertEquals(Arrays.asList("008 b1 0 1001 00:00:00", "009 b0 0 1000 00:00:00",
				"010 a2 0 300 00:00:00", "011 a1 0 200 00:00:00", "012 a0 0 100 00:00:00"), rows(hs));
		tapOn(hs, "Prev");
		frames(TICK);
		// Going back refills all seven rows, including the two that page two hid.
		assertEquals(7, rows(hs).size());
	}

	@Test
	public void localTotalsAreSubmittedAndThenListed() {
		startAnswered();
		// The local totals are level 4, score 1234 and 3725 s, as the Local tab shows them below.
		activity.saveLocalScore(new int[] { 4, 1234, 3725 }, true);
		HighScoreScene hs = openHighScores();
		frames(TICK);
		// Nothing has been submitted yet, so the global board is empty.
		assertTrue(rows(hs).isEmpty());

		// The global list turns classic; Master tapped on the Local tab turns it back.
		tapOn(hs, "Classic");
		frames(TICK);
		tapOn(hs, "Local");
		// The Local texts follow the board's mode. Classic shows 0, 0 and 00:00:00, while master
		// shows the saved 4 and 1234, with 3725 s as 01:02:05.
		assertEquals(Arrays.asList("0", "0", "00:00:00"), shownTexts(hs));
		tapOn(hs, "Master");
		assertEquals(Arrays.asList("4", "1234", "01:02:05"), shownTexts(hs));

		tapOn(hs, "Submit button");
		frames(TICK);
		assertEquals("Submiting score success", toast());
		tapOn(hs, "Global");
		tapOn(hs, "ShowTop");
		frames(TICK);
		// The submitted score is listed under the session user, with the local level, score and
		// time.
		assertEquals(Arrays.asList("001 Player 4 1234 01:02:05"), rows(hs));
	}

	@Test
	public void profileTypedOnTheKeyboardIsUpdatedAndStored() {
		startAnswered();
		HighScoreScene hs = openHighScores();
		frames(TICK);
		tapOn(hs, "Edit");
		// A fresh profile shows placeholder texts in both boxes.
		assertEquals(Arrays.asList("your_mail@company.com", "Your name"), shownTexts(hs));

		tapOn(hs, "nameBox");
		KeyBoardScene keyboard = (KeyBoardScene) hs.getChildScene();
		// After a single delete the text is empty, so the keyboard does not start from the
		// placeholder "Your name".
		tapOn(keyboard, "btDel");
		assertEquals("", keyboard.getText());
		for (String key : new String[] { "b", "btShift", "o", "btShift", "b", " ", "x", "btDel", "j" }) {
			tapOn(keyboard, key);
		}
		// Shift toggles upper case: it is turned on for o and off again before the second b; x is
		// then deleted, leaving bOb j.
		assertEquals("bOb j", keyboard.getText());
		tapOn(keyboard, "doneBt");
		assertNull(hs.getChildScene());
		type(hs, "emailBox", "b", "@", "x", ".", "c", "o");
		assertEquals(Arrays.asList("b@x.co", "bOb j"), shownTexts(hs));

		update(hs);
		assertEquals("Updating profile success.", toast());
		// Update writes both values to the session user, and they survive leaving and reopening
		// the scene.
		assertEquals("bOb j", Session.getCurrentSession().getUser().getLogin());
		assertEquals("b@x.co", Session.getCurrentSession().getUser().getEmailAddress());
		tapOn(hs, "Cancel");
		// Cancel closes the popup, so none of its texts remain on screen.
		assertTrue(shownTexts(hs).isEmpty());

		tapOn(hs, "Back");
		waitFor(SokobanActivity.MAIN_MENU_SCENE);
		hs = openHighScores();
		frames(TICK);
		tapOn(hs, "Edit");
		assertEquals(Arrays.asList("b@x.co", "bOb j"), shownTexts(hs));
	}

	/**
	 * A name or e-mail already held by another user, or an invalid e-mail, must leave the session
	 * user unchanged. The popup then shows the stored values again: a blank e-mail and Player.
	 */
	@Test
	public void refusedProfileUpdatesBringTheOldValuesBack() {
		startAnswered();
		// This user holds both the name and the e-mail that the later updates try to take.
		ScoreServer.addUser("bob", "bob@x.com");
		HighScoreScene hs = openHighScores();
		frames(TICK);
		tapOn(hs, "Edit");
		User user = Session.getCurrentSession().getUser();

		type(hs, "nameBox", "b", "o", "b");
		type(hs, "emailBox", "a", "@", "x", ".", "c", "o");
		update(hs);
		assertEquals("This name is already taken.", toast());
		assertEquals(Arrays.asList("", "Player"), shownTexts(hs));
		assertEquals("Player", user.getLogin());

		// Only the e-mail box is typed here, since the name box has already returned to Player.
		type(hs, "emailBox", "b", "o", "b", "@", "x", ".", "c", "o", "m");
		update(hs);
		assertEquals("This e-mail is already taken.", toast());
		assertEquals(Arrays.asList("", "Player"), shownTexts(hs));

		// a@x is refused, and the stored e-mail stays null.
		type(hs, "emailBox", "a", "@", "x");
		update(hs);
		assertEquals("Invalid email.", toast());
		assertEquals(Arrays.asList("", "Player"), shownTexts(hs));
		assertNull(user.getEmailAddress());
	}

	@Test
	public void backKeyStopsLoadingThenClosesKeyboardThenLeaves() {
		startAnswered();
		HighScoreScene hs = openHighScores();
		assertTrue(hs.isLoadingAnimation);
		key(KeyEvent.KEYCODE_BACK);
		// The load ends within TICK either way, so this shows that the scene stayed on screen
		// after Back.
		frames(TICK);
		assertEquals(SokobanActivity.HIGHSCORE_SCENE, scene().getName());
		assertFalse(hs.isLoadingAnimation);

		tapOn(hs, "Edit");
		tapOn(hs, "nameBox");
		key(KeyEvent.KEYCODE_BACK);
		assertNull(hs.getChildScene());
		assertEquals(SokobanActivity.HIGHSCORE_SCENE, scene().getName());
		key(KeyEvent.KEYCODE_BACK);
		waitFor(SokobanActivity.MAIN_MENU_SCENE);
	}

	@Test
	public void scoreInfoFormatsRankAndTime() {
		// Ranks are zero-padded to three digits, and 123 prints as # followed by its last two
		// digits.
		assertEquals("007", ScoreInfo.rankFormat("7"));
		assertEquals("042", ScoreInfo.rankFormat("42"));
		assertEquals("#23", ScoreInfo.rankFormat("123"));
		// Times are given in seconds, with the fraction dropped: 3725.4 s is 1 h, 2 min and 5 s,
		// and null shows as zero.
		assertEquals("01:02:05", ScoreInfo.second2Text("3725.4"));
		assertEquals("00:00:59", ScoreInfo.second2Text("59"));
		assertEquals("00:00:00", ScoreInfo.second2Text(null));
	}
}
