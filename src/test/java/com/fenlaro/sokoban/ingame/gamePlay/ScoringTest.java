package com.fenlaro.sokoban.ingame.gamePlay;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.ingame.StageCompleteScene;
import com.fenlaro.sokoban.model.MapStatus;

import org.anddev.andengine.entity.layer.ILayer;
import org.junit.Test;

/** The stage score and what the database keeps of it, on classic collection 01. */
public class ScoringTest extends GameDriver {
	private SokobanGameScene game;

	private void play(String steps) {
		for (char c : steps.toLowerCase().toCharArray()) {
			if (c == 'z') {
				ILayer panel = game.getControlPanel();
				for (int i = 0; i < panel.getEntityCount(); i++) {
					if (panel.getEntity(i) instanceof Button && "UNDO".equals(((Button) panel.getEntity(i)).getId())) {
						tapOn((Button) panel.getEntity(i));
					}
				}
			} else {
				key(KeyEvent.KEYCODE_DPAD_UP + "udlr".indexOf(c));
			}
			frames(300);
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
		start();
		tapOn((GUIScene) scene(), "ButtonSoundNo");
		tapOn((GUIScene) scene(), "ButtonPlay");
		waitFor(SokobanActivity.MAP_COLLECTION_SCENE);
		tapOn((GUIScene) scene(), "classicButton");
		tapOn((GUIScene) scene(), "collection_0_0");
		waitFor(SokobanActivity.INGAME_SCENE);
		game = (SokobanGameScene) scene();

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
