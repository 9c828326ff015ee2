/*
 * Exercises the collection picker. Its tabs switch between the classic and master lists, each with
 * its own background, label and cell images. A swipe pages through the cells, a locked cell
 * ignores taps, and an unlocked one opens at its saved stage. Saved progress is written directly
 * through CollectionDAO before the picker is reopened.
 */
package com.fenlaro.boxPrince;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.fenlaro.sokoban.database.CollectionDAO;
import com.fenlaro.sokoban.gui.CollectionButton;
import com.fenlaro.sokoban.gui.RadioButton;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.model.CollectionStatus;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

public class MapCollectionSceneTest extends GameDriver {
	/**
	 * The main menu must be showing with its buttons live, so the sound prompt must already be
	 * answered.
	 */
	private MapCollectionScene openCollections() {
		tapOn((MainMenuScene) scene(), "ButtonPlay");
		waitFor(SokobanActivity.MAP_COLLECTION_SCENE);
		return (MapCollectionScene) scene();
	}

	/** Background image, label tile and the first cell's type, id and digit images. */
	private String shown(MapCollectionScene collections) {
		// Only the first button is read; the label tile and texture names are enough to tell which
		// tab's data is on screen.
		CollectionButton first = collections.allCollection.get(0);
		return ((Sprite) collections.getBottomLayer().getEntity(0)).getTextureRegion().getName()
				+ " label " + ((TiledSprite) collections.getLayer(1).getEntity(0)).getTextureRegion().getCurrentTileIndex()
				+ " " + first.getCollectionStatus().getType() + first.getCollectionStatus().getCollectionId()
				+ " " + ((TiledSprite) first.getChildEntity(0)).getTextureRegion().getName()
				+ " " + ((TiledSprite) first.getChildEntity(1)).getTextureRegion().getName();
	}

	@Test
	public void tabsSwitchListsSwipePagesLockedDoesNothingBackAndUnlockedOpensCurrentStage() {
		start();
		tapOn((MainMenuScene) scene(), "ButtonSoundNo");
		MapCollectionScene collections = openCollections();

		tapOn(collections, "classicButton");
		// Classic shows label tile 1 and master shows tile 0; in both lists the first cell is 01,
		// drawn with the digit images 0 and 1.
		assertEquals("gfx/mapcollection/classic_bg.jpg label 1 classic01 gfx/mapcollection/0.png gfx/mapcollection/1.png",
				shown(collections));
		tapOn(collections, "masterButton");
		assertEquals("gfx/mapcollection/master_bg.jpg label 0 master01 gfx/mapcollection/0.png gfx/mapcollection/1.png",
				shown(collections));
		CollectionButton first = collections.allCollection.get(0);
		// Index 12 is the first cell of page two, and its id 13 ends in the digit image 3.
		CollectionButton thirteenth = collections.allCollection.get(12);
		assertEquals("13", thirteenth.getCollectionStatus().getCollectionId());
		assertEquals("gfx/mapcollection/3.png", ((TiledSprite) thirteenth.getChildEntity(1)).getTextureRegion().getName());

		// A swipe to the left shows page 2 (24 collections, 12 a page); there is no page 3.
		swipe(600, 300, 300, 300);
		frames(500);
		// Pages are 720 px apart: the first cell moves from x 99 to 99 - 720 = -621, and the
		// thirteenth takes its old place at 99.
		assertEquals(99 - 720, first.getX(), 0.01);
		assertEquals(99, thirteenth.getX(), 0.01);
		assertTrue(((RadioButton) collections.getComponent("1master")).isSelected());
		swipe(600, 300, 300, 300);
		frames(500);
		// A second left swipe on the last page leaves the cells where they are.
		assertEquals(99 - 720, first.getX(), 0.01);
		swipe(300, 300, 600, 300);
		frames(500);
		assertEquals(99, first.getX(), 0.01);

		// Collection 02 is locked: tapping it leaves the screen as it is.
		assertEquals("lock", collections.allCollection.get(1).getCollectionStatus().getStatus());
		tapOn(collections.allCollection.get(1));
		frames(300);
		assertSame(collections, scene());

		// The picker is left and then reopened, so that it reads the row edited below.
		key(KeyEvent.KEYCODE_BACK);
		waitFor(SokobanActivity.MAIN_MENU_SCENE);

		// Master 01 saved at its 4th stage opens there.
		CollectionDAO dao = new CollectionDAO(activity);
		CollectionStatus saved = dao.getObject("01", CollectionStatus.MASTER);
		saved.setCurrentMapId("4");
		dao.saveOrUpdate(saved);
		collections = openCollections();
		tapOn(collections, "masterButton");
		tapOn(collections.allCollection.get(0));
		waitFor(SokobanActivity.INGAME_SCENE);
		SokobanGameScene game = (SokobanGameScene) scene();
		// The stage, the theme and the collection id kept by the game status manager all follow
		// the tapped master 01 button.
		assertEquals(4, game.getIngameLayer().getStage());
		assertEquals("master", game.getTheme());
		assertEquals("01", activity.getGameStatusManager().getCurrentStatus().getCollectionId());
	}

	@Test
	public void anEmptyCollectionTableOpensWithNoCollections() {
		start();
		tapOn((MainMenuScene) scene(), "ButtonSoundNo");
		// getAll runs first so that the tables exist and hold their seeded rows before the delete.
		new CollectionDAO(activity).getAll(); // makes the seeded tables
		SQLiteDatabase db = activity.openOrCreateDatabase("DatabaseCollection", 0, null);
		// A null where clause deletes every row of the table.
		db.delete("DatabaseCollection", null, null);
		db.close();
		// With no rows, the picker builds no buttons and still opens.
		assertEquals(0, openCollections().allCollection.size());
	}
}
