package com.fenlaro.sokoban.ingame.gamePlay;

import static org.junit.Assert.assertEquals;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.ingame.StageCompleteScene;
import com.fenlaro.sokoban.model.MapStatus;

import org.junit.Test;

/** The stage score and what the database keeps of it, on classic collection 01. */
public class ScoringTest extends GameDriver {
	private SokobanGameScene game;

	/** Arrow-key letters, and z for a tap on UNDO, each given 300 ms. */
	private void play(String steps) {
		for (String step : steps.split("")) {
			if (step.equalsIgnoreCase("z")) {
				tapPanel(game, "UNDO");
				frames(300);
			} else {
				arrows(step, 300);
			}
		}
		frames(1500); // the stage is saved once the gem has flown
	}

	private void tapOnStageComplete(String id) {
		tapOn((Button) ((GUIScene) game.getChildScene()).getComponent(id));
	}

	/** "last best bestOfMap moves pushes undos" of a saved stage. */
	private String saved(int stage) {
		MapStatus map = new CollectionDAO(activity).find("classic").get(0).getMapStatus().get(stage - 1);
		return map.getPointPlayer() + " " + map.getBestPointPlayer() + " " + map.getBestPointMap() + " "
				+ map.getMove() + " " + map.getPush() + " " + map.getUndo();
	}

	@Test
	public void scoreCountsStageMovesPushesAndUndosKeepsTheBestAndHasAFloor() {
		game = openFirstCollection("classicButton");

		// Stage 1 x 100 - 7 moves - 2 pushes x 2 - 1 undo x 2; the map's best: 100 - 3 - 2 x 2.
		play("rzrRR");
		assertEquals("87 87 93 7 2 1", saved(1));
		// A better run replaces the best and its counts.
		tapOnStageComplete(StageCompleteScene.REPLAY_BUTTON_ID);
		play("rRR");
		assertEquals("93 93 93 3 2 0", saved(1));
		// A worse run (100 - 67 - 4 - 32 < 10) scores the floor of 10 and keeps the best.
		tapOnStageComplete(StageCompleteScene.REPLAY_BUTTON_ID);
		play("rzrzrzrzrzrzrzrzrzrzrzrzrzrzrzrzrRR");
		assertEquals("10 93 93 3 2 0", saved(1));
		// The next stage starts without the undos of the last: 2 x 100 - 10 - 1 x 3.
		tapOnStageComplete(StageCompleteScene.NEXT_BUTTON_ID);
		play("ddrruruulD");
		assertEquals("187 187 187 10 1 0", saved(2));
	}
}
