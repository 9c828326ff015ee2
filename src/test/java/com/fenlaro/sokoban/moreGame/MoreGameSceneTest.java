package com.fenlaro.sokoban.moreGame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.MainMenuScene;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class MoreGameSceneTest extends GameDriver {
	private MoreGameScene moreGames;
	/** The image of each game page (its element 0, x=60 in xml/more_games.xml). */
	private List<Sprite> icons = new ArrayList<Sprite>();

	private void openMoreGames() {
		tapOn((MainMenuScene) scene(), "MoreGame");
		waitFor(SokobanActivity.MOREGAMES_SCENE);
		moreGames = (MoreGameScene) scene();
		icons.clear();
		ILayer layer = moreGames.getLayer(1);
		for (int i = 0; i < layer.getEntityCount(); i++) {
			if (layer.getEntity(i).getClass() == Sprite.class) {
				icons.add((Sprite) layer.getEntity(i));
			}
		}
		assertEquals(2, icons.size());
	}

	/** The page shown has its image at x=60, the others a camera width apart; its marker alone is selected. */
	private void assertShows(int page) {
		for (int i = 0; i < icons.size(); i++) {
			assertEquals("page " + i, 60 + (i - page) * 720, icons.get(i).getX(), 0.01f);
			assertEquals(i == page, ((RadioButton) moreGames.getComponent("Page Marker" + i)).isSelected());
		}
	}

	private void assertMarketOpens(String id) {
		tapOn(moreGames, "GotoMarket");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + id, intent.getDataString());
	}

	private void slide(float x0, float x1) {
		swipe(x0, 250, x1, 250);
		frames(400);
	}

	@Test
	public void swipesTurnPagesAndViewOnMarketOpensTheGameShown() {
		start();
		tapOn((MainMenuScene) scene(), "ButtonSoundNo");
		openMoreGames();
		assertShows(0);
		assertMarketOpens("com.fenlaro.WorldcupPuzzleWags");

		slide(500, 200); // long swipe left: next page
		assertShows(1);
		assertMarketOpens("com.fenlaro.WorldcupPuzzle");
		slide(500, 200); // past the last page: springs back
		assertShows(1);
		slide(200, 320); // shorter than the threshold: springs back
		assertShows(1);
		slide(200, 500); // long swipe right: previous page
		assertShows(0);
		assertMarketOpens("com.fenlaro.WorldcupPuzzleWags");
		slide(200, 500); // past the first page: springs back
		assertShows(0);

		tapOn(moreGames, "Back");
		waitFor(SokobanActivity.MAIN_MENU_SCENE);
		openMoreGames();
		key(KeyEvent.KEYCODE_BACK);
		waitFor(SokobanActivity.MAIN_MENU_SCENE);
	}
}
