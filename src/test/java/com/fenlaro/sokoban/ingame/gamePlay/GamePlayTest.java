package com.fenlaro.sokoban.ingame.gamePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.model.CollectionStatus;

import java.util.ArrayList;

import org.junit.Test;

/**
 * Play on the shipped maps: the man moved by arrow keys, board swipes and the left panel's D-pad,
 * and the special squares (water, ice, countdown box, key and lock, princess).
 */
public class GamePlayTest extends GameDriver {
	// The left panel's D-pad (190x190 at -19,252): points on its right arm and its up arm.
	private static final float DPAD_RIGHT_X = 142, DPAD_RIGHT_Y = 347, DPAD_UP_X = 76, DPAD_UP_Y = 272;
	// The princess portrait, top right.
	private static final float PORTRAIT_X = 690, PORTRAIT_Y = 20;

	private SokobanGameScene game;
	private InGameLayer board;

	/** Opens a stage of a collection the way a tap on its cell does. */
	private void open(String type, String id, int stage) {
		CollectionStatus status = new CollectionDAO(activity).getObject(id, type);
		status.setCurrentMapId(String.valueOf(stage));
		activity.getGameStatusManager().setCurrentStatus(status);
		activity.setScene(SokobanActivity.INGAME_SCENE);
		waitFor(SokobanActivity.INGAME_SCENE);
		game = (SokobanGameScene) scene();
		board = game.getIngameLayer();
	}

	private String man() {
		return board.mManCell.getI() + "," + board.mManCell.getJ();
	}

	/** The pushes and moves counters of the left panel. */
	private String counters() {
		return String.join(" ", panelCounters(game));
	}

	private SokobanCell top(int i, int j) {
		ArrayList<SokobanCell> stack = board.getCellList(i, j);
		return stack.get(stack.size() - 1);
	}

	@Test
	public void manMovesByKeySwipeAndDPadPushesCountAndPushIntoWallDoesNothing() {
		game = openFirstCollection("classicButton");
		board = game.getIngameLayer();
		// Classic 01, stage 1: the man at 5,3, a box at 5,5, walls on rows 3 and 7.
		assertEquals("5,3", man());

		arrows("r", 600);
		assertEquals("5,4", man());
		swipe(400, 300, 400, 380);
		frames(600);
		assertEquals("6,4", man());
		tap(DPAD_RIGHT_X, DPAD_RIGHT_Y);
		frames(600);
		assertEquals("6,5", man());
		assertEquals("0000 0003", counters());

		tap(DPAD_UP_X, DPAD_UP_Y);
		frames(600);
		assertEquals("5,5", man());
		assertTrue(top(4, 5) instanceof BoxCell);
		assertEquals("0001 0004", counters());

		// The box now lies against the wall: pushing it again changes nothing.
		arrows("u", 600);
		assertEquals("5,5", man());
		assertTrue(top(4, 5) instanceof BoxCell);
		assertEquals("0001 0004", counters());
		// The classic clock counts up.
		assertTrue(game.getControlPanel().getTotalSecondPlay() > 0);
	}

	@Test
	public void waterDrownsTheManAndABoxPushedInSinksIntoABridgeIceSlidesUntilBlocked() {
		start();
		// Master 01, stage 1: boxes at 5,4 and 6,4, water down column 6.
		open(CollectionStatus.MASTER, "01", 1);
		frames(2500);
		// The master clock counts down from 3:00.
		assertEquals("02:59", game.getControlPanel().getStringTime());

		arrows("rr", 600);
		BoxCell sunk = (BoxCell) top(5, 6);
		assertEquals(2, board.getCellList(5, 6).size());
		assertTrue(sunk.isOnWater);
		arrows("r", 600);
		assertEquals("5,6", man());
		arrows("u", 600);
		assertEquals("4,6", man());
		assertTrue(board.mManCell.isSwimming);
		arrows("dl", 600);
		assertEquals("4,6", man());
		assertEquals("0002 0003", counters());
		// Drowned: the lose popup opens, and its Undo brings the man back to land.
		assertEquals(SokobanActivity.LOSE_SCENE, game.getChildScene().getName());
		tapOn((GUIScene) game.getChildScene(), "undo");
		assertFalse(game.hasChildScene());
		assertEquals("5,6", man());
		String paused = game.getControlPanel().getStringTime(); // and the clock runs again
		frames(1100);
		assertNotEquals(paused, game.getControlPanel().getStringTime());

		// Master 01, stage 2: an ice box at 5,4 slides down to the wall below row 7.
		open(CollectionStatus.MASTER, "01", 2);
		arrows("rd", 600);
		assertEquals("5,4", man());
		IceBox ice = (IceBox) top(7, 4);
		assertTrue(ice.isFinishMove);
		assertEquals(2, board.getCellList(6, 4).size());
		assertEquals("0001 0002", counters());
	}

	@Test
	public void countdownBoxCountsPushesAndExplodesAtZeroKeyOnLockShowsHiddenGoalUntilItLeaves() {
		start();
		// Master 01, stage 4: a countdown box at 5,4 that lasts 5 pushes.
		open(CollectionStatus.MASTER, "01", 4);
		CountDownBox countDown = (CountDownBox) top(5, 4);
		assertEquals(5, countDown.timeLife);
		arrows("rulurrr", 600);
		assertSame(countDown, top(4, 7));
		assertEquals(1, countDown.timeLife);
		arrows("r", 600);
		frames(2000);
		assertEquals(0, countDown.timeLife);
		assertEquals(2, board.getCellList(4, 8).size());
		arrows("r", 600);
		assertEquals("4,8", man());
		// After a restart, undoing a push of the new box does not bring back the blown one.
		tapPanel(game, "MENU");
		tapOn((GUIScene) game.getChildScene(), "Restart");
		arrows("ru", 600);
		tapPanel(game, "UNDO");
		assertEquals(5, ((CountDownBox) top(5, 4)).timeLife);
		assertEquals(2, board.getCellList(4, 4).size());

		// Master 01, stage 5: a key box at 5,4, its lock at 4,5 and a hidden goal at 6,6.
		open(CollectionStatus.MASTER, "01", 5);
		GoalCell hidden = (GoalCell) board.getCellList(6, 6).get(1);
		assertFalse(hidden.isVisible);
		arrows("rrdru", 600);
		assertTrue(top(4, 5) instanceof KeyBoxCell);
		assertTrue(hidden.isVisible);
		arrows("lur", 600);
		assertTrue(top(4, 6) instanceof KeyBoxCell);
		assertFalse(hidden.isVisible);
		assertFalse(game.hasChildScene());
	}

	@Test
	public void portraitsSwitchWhoMovesTheOtherBlocksAndNoSwitchWhileIceSlides() {
		start();
		// Master 03, stage 1: the prince at 5,5, the princess at 5,4, an ice box at 5,8.
		open(CollectionStatus.MASTER, "03", 1);
		tap(PORTRAIT_X, PORTRAIT_Y);
		assertNotSame(board.mPrince, board.mManCell);
		assertEquals("5,4", man());
		arrows("r", 600);
		assertEquals("5,4", man());
		assertEquals("0000 0000", counters());
		tap(PORTRAIT_X, PORTRAIT_Y);
		assertSame(board.mPrince, board.mManCell);

		// Pushed left from 5,9 the ice slides three squares, longer than the prince's step.
		arrows("rrurrd", 600);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		frames(260);
		assertFalse(board.mManCell.isMoving);
		tap(PORTRAIT_X, PORTRAIT_Y);
		assertSame(board.mPrince, board.mManCell);
		frames(500);
		assertTrue(top(5, 5) instanceof IceBox);
		tap(PORTRAIT_X, PORTRAIT_Y);
		assertNotSame(board.mPrince, board.mManCell);
	}
}
