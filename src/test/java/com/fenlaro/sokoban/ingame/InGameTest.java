/*
 * Drives a running game through the inherited GameDriver helpers and checks what the board, the
 * left-panel counters, the clock, the child scenes and the saved collection show after each
 * action. Each test opens stage 1 of the first classic or master collection, where the man starts
 * at 5,3. It then works through undo, the in-game menu, the back-key quit box, stage and level
 * completion, and the master countdown. The private helpers all read the scene held in game, so
 * each test sets that field before calling them.
 */
package com.fenlaro.sokoban.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.ingame.gamePlay.SokobanCell;
import com.fenlaro.sokoban.model.MapStatus;

import java.util.ArrayList;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

/** The in-game jobs after a stage opens: undo, menu, quit box, stage/level complete, lose. */
public class InGameTest extends GameDriver {
	/** The reference solutions of classic collection 01 (uppercase: a push). */
	private static final String[] CLASSIC_01 = { "rRR", "ddrruruulD", "ULrruLL", "rruulllDD",
			"lUdrrUluLrR", "dRuruullDDrdL", "LdlUUdrrRdrUU", "uRRRRllldldRRRR",
			"drruLuulldDDuRluurrdD" };

	/**
	 * Set by each test from openFirstCollection; every helper below reads it.
	 */
	private SokobanGameScene game;

	/** A left-panel button (UNDO, MENU), given time to act. */
	private void tapPanel(String id) {
		tapPanel(game, id);
		// The wait lets the undo or the menu finish acting before the caller asserts on the board
		// or the child scene.
		frames(300);
	}

	private Button child(String id) {
		// Casts the open child scene, so it only works while a GUI popup such as the menu, stage
		// complete or lose is showing; with no child scene the call fails.
		return (Button) ((GUIScene) game.getChildScene()).getComponent(id);
	}

	private String childName() {
		// Null means no popup is open, which the tests use to check that a popup closed.
		return game.getChildScene() == null ? null : game.getChildScene().getName();
	}

	/** "man row,col moves pushes" as the board and the counters show them. */
	private String state() {
		InGameLayer layer = game.getIngameLayer();
		String counters = "";
		for (String counter : panelCounters(game)) {
			// Prepending reverses the order panelCounters gives, so [a, b] becomes " b a"; this is
			// what makes the string read moves before pushes.
			counters = " " + counter + counters;
		}
		return layer.mManCell.getI() + "," + layer.mManCell.getJ() + counters;
	}

	private String clock() {
		return game.getControlPanel().getStringTime();
	}

	private String topCell(int i, int j) {
		ArrayList<?> cells = game.getIngameLayer().getCellList(i, j);
		// The last cell of a square's list is the piece on top, named for example "BOX_CELL".
		return ((SokobanCell) cells.get(cells.size() - 1)).getName();
	}

	@Test
	public void undoTakesBackTheLastStepOrPushWithItsPenalty() {
		game = openFirstCollection("classicButton");
		assertEquals("5,3 0000 0000", state());
		arrows("r", 300);
		tapPanel("UNDO");
		// After one step and its undo, the man is back at 5,3 and the move counter reads 1 + 3 = 4
		// because the undo adds a penalty.
		assertEquals("5,3 0004 0000", state());
		arrows("rR", 300);
		assertEquals("BOX_CELL", topCell(5, 6));
		tapPanel("UNDO");
		// The step and the push bring the counters to 6 moves and 1 push; undoing the push adds 3
		// moves and 1 push, giving 9 and 2.
		assertEquals("5,4 0009 0002", state());
		assertEquals("BOX_CELL", topCell(5, 5));
	}

	@Test
	public void menuPausesTheClockAndItsButtonsAct() {
		game = openFirstCollection("classicButton");
		// Lets the clock advance before the pause, so a frozen reading can be told apart.
		frames(2000);
		tapPanel("MENU");
		assertEquals(SokobanActivity.INGAME_MENU_SCENE, childName());
		// Next stage on an unfinished stage is disabled: a tap does nothing.
		assertFalse(child("NextStage").isEnable);
		tapOn(child("NextStage"));
		assertEquals(SokobanActivity.INGAME_MENU_SCENE, childName());
		assertEquals(1, game.getIngameLayer().getStage());
		String paused = clock();
		frames(3000);
		assertEquals(paused, clock());
		tapOn(child("Resume"));
		// Waits more than two seconds, so the displayed time must have changed if the clock
		// resumed.
		frames(2100);
		assertNull(childName());
		assertNotEquals(paused, clock());

		arrows("r", 300);
		tapPanel("MENU");
		tapOn(child("Restart"));
		assertNull(childName());
		assertEquals("5,3 0000 0000", state());

		tapPanel("MENU");
		tapOn(child("Setting"));
		assertEquals(SokobanActivity.SETTING_SCENE, childName());
		// Done closes the setting scene and returns straight to play, with no menu left open.
		tapOn((GUIScene) game.getChildScene(), "DoneButton");
		assertNull(childName());

		// A finished stage: Next and Prev stage move between stages 1 and 2.
		arrows("rRR", 300);
		// Stage 1 is solved by "rRR". The wait lets the stage-complete popup finish, and Replay
		// returns to stage 1, which now counts as finished so that NextStage is enabled.
		frames(1500);
		tapOn(child(StageCompleteScene.REPLAY_BUTTON_ID));
		tapPanel("MENU");
		assertFalse(child("PrevStage").isEnable);
		tapOn(child("NextStage"));
		assertEquals(2, game.getIngameLayer().getStage());
		// Stage 2 starts with the man at 5,4.
		assertEquals("5,4 0000 0000", state());
		tapPanel("MENU");
		tapOn(child("PrevStage"));
		assertEquals(1, game.getIngameLayer().getStage());
		assertEquals("5,3 0000 0000", state());

		tapPanel("MENU");
		tapOn(child("Quit"));
		tapOn(child("No"));
		assertNull(childName());
		tapPanel("MENU");
		tapOn(child("Quit"));
		tapOn(child("Yes"));
		waitFor(SokobanActivity.MAP_COLLECTION_SCENE);
	}

	@Test
	public void backInGameOpensTheQuitBox() {
		game = openFirstCollection("classicButton");
		key(KeyEvent.KEYCODE_BACK);
		QuitBoxLayer quitBox = game.getQuitBoxLayer();
		assertTrue(quitBox.isVisible());
		String paused = clock();
		frames(3000);
		assertEquals(paused, clock());
		tapOn((Button) quitBox.getEntity(2)); // No
		assertFalse(quitBox.isVisible());
		frames(2100);
		assertNotEquals(paused, clock());
		key(KeyEvent.KEYCODE_BACK);
		tapOn((Button) quitBox.getEntity(1)); // Yes
		waitFor(SokobanActivity.MAP_COLLECTION_SCENE);
	}

	@Test
	public void stageCompleteShowsTheScoreSavesTheStageAndOffersReplayAndNext() {
		game = openFirstCollection("classicButton");
		arrows(CLASSIC_01[0], 300);
		assertEquals(SokobanGameScene.STAGE_COMPLETE, childName());
		frames(2000);
		ArrayList<String> texts = new ArrayList<String>();
		ILayer top = game.getChildScene().getTopLayer();
		for (int i = 0; i < top.getEntityCount(); i++) {
			if (top.getEntity(i) instanceof Text) {
				texts.add(((Text) top.getEntity(i)).getText());
			}
		}
		// Moves 3 and pushes 2 equal the map's best (100%), and 93 = 100 - 3 - 2 x 2. The time
		// shown must match the clock. The list is the failure message, so a mismatch shows every
		// text.
		assertTrue(texts.toString(), texts.contains("3 (100%)") && texts.contains("2 (100%)")
				&& texts.contains("93") && texts.contains(clock()));
		// The first "classic" collection; map status 0 is stage 1.
		MapStatus saved = new CollectionDAO(activity).find("classic").get(0).getMapStatus().get(0);
		assertEquals("yes", saved.getStatusFinishMap());
		assertEquals(93, saved.getBestPointPlayer());

		tapOn(child(StageCompleteScene.REPLAY_BUTTON_ID));
		assertNull(childName());
		assertEquals("5,3 0000 0000", state());
		arrows(CLASSIC_01[0], 300);
		frames(1500);
		tapOn(child(StageCompleteScene.NEXT_BUTTON_ID));
		assertNull(childName());
		assertEquals(2, game.getIngameLayer().getStage());
		// Next tapped at once, while the gem still flies: the stage is saved all the same.
		arrows(CLASSIC_01[1], 300);
		tapOn(child(StageCompleteScene.NEXT_BUTTON_ID));
		saved = new CollectionDAO(activity).find("classic").get(0).getMapStatus().get(1);
		assertEquals("yes", saved.getStatusFinishMap());
		// 187 = 2 x 100 - 10 moves - 1 push x 3.
		assertEquals(187, saved.getBestPointPlayer());
	}

	@Test
	public void levelCompleteGivesAMedalSavesTotalsAndUnlocksTheNextCollection() {
		game = openFirstCollection("classicButton");
		for (String solution : CLASSIC_01) {
			arrows(solution, 300);
			frames(1500);
			// Each of the nine reference solutions is played, then Next is tapped; after the last
			// one, Next leads to the level-complete popup.
			tapOn(child(StageCompleteScene.NEXT_BUTTON_ID));
		}
		assertEquals(SokobanGameScene.LEVEL_COMPLETE, childName());
		assertEquals("gold", new CollectionDAO(activity).find("classic").get(0).getStatus());
		tapOn(child(LevelCompleteScene.NEXT_BUTTON_ID));
		// Two collections open, the best scores of the nine stages, the seconds played.
		assertTrue(activity.getLocalScore(false), activity.getLocalScore(false).startsWith("2 4143 "));
		waitFor(SokobanActivity.MAP_COLLECTION_SCENE);
		tapOn((GUIScene) scene(), "classicButton");
		// "collection_0_1" is the second classic collection, and opening it shows that finishing
		// 01 unlocked 02.
		tapOn((GUIScene) scene(), "collection_0_1");
		waitFor(SokobanActivity.INGAME_SCENE);
		assertEquals("02", activity.getGameStatusManager().getCurrentStatus().getCollectionId());
	}

	/** Runs the clock second by second: the master countdown lasts its 3 minutes, then loses. */
	private void runOutTheClock() {
		int seconds = 0;
		// Polls once a second for up to 200 s and stops at the first popup, which must be the lose
		// scene, reached only after the 180 s countdown.
		while (childName() == null && seconds < 200) {
			frames(1000);
			seconds++;
		}
		assertEquals(SokobanActivity.LOSE_SCENE, childName());
		assertTrue("lost after " + seconds + " s", seconds > 180);
	}

	@Test
	public void masterClockRunsOutIntoLoseSceneWithReplayAndUndo() {
		game = openFirstCollection("masterButton");
		frames(1100);
		// A little over a second in, the countdown still reads 03:00.
		assertEquals("03:00", clock());
		runOutTheClock();
		assertEquals("00:00", clock());
		tapOn(child("replay"));
		assertNull(childName());
		frames(1100);
		assertEquals("03:00", clock());

		arrows("R", 300);
		runOutTheClock();
		tapOn(child("undo"));
		assertNull(childName());
		// Undo from the lose popup takes back the push. The man returns to 5,3, and the counters
		// read 1 + 3 moves and 1 + 1 pushes, the same penalty as a panel undo.
		assertEquals("5,3 0004 0002", state());
	}
}
