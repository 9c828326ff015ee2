/*
 * Drives the real game through GameDriver: it opens the tutorial from the main menu, swipes
 * between pages and switches tabs, then leaves by the Back button and by the back key.
 * openTutorial gathers the PageContent entities of the scene's top layer in layer order.
 * assertShows then checks three things at once: which pages are visible, where the shown page
 * sits, and which marker row is shown and selected.
 */
package com.fenlaro.sokoban.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.fenlaro.boxPrince.GameDriver;
import com.fenlaro.boxPrince.MainMenuScene;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.RadioButton;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;
import org.junit.Test;

public class TutorialSceneTest extends GameDriver {
	private TutorialScene tutorial;
	/** gameplay_1, gameplay_2, control_1, elements_1 as xml/tutorial.xml lists them. */
	private List<PageContent> pages = new ArrayList<PageContent>();

	private void openTutorial() {
		start();
		tapOn((MainMenuScene) scene(), "ButtonSoundNo");
		tapOn((MainMenuScene) scene(), "ButtonHelp");
		waitFor(SokobanActivity.TUTORIAL_SCENE);
		tutorial = (TutorialScene) scene();
		ILayer top = tutorial.getTopLayer();
		// Keeps layer order, so each index matches the page list in the field's comment.
		for (int i = 0; i < top.getEntityCount(); i++) {
			if (top.getEntity(i) instanceof PageContent) {
				pages.add((PageContent) top.getEntity(i));
			}
		}
		assertEquals(4, pages.size());
	}

	private RadioButton marker(String id) {
		return (RadioButton) tutorial.getComponent(id);
	}

	/** The visible pages are those of the tab, the page shown sits at PAGE_X and its marker is selected. */
	private void assertShows(int firstOfTab, int lastOfTab, int shown, String markerPrefix) {
		for (int i = 0; i < pages.size(); i++) {
			// A page is visible only when its index lies in the current tab's range.
			assertEquals("page " + i, i >= firstOfTab && i <= lastOfTab, pages.get(i).isVisible());
		}
		assertEquals(TutorialScene.PAGE_X, pages.get(shown).getX(), 0.01f);
		assertEquals(TutorialScene.PAGE_Y, pages.get(shown).getY(), 0.01f);
		for (String prefix : new String[] { "GP Page", "CT Page", "EL Page" }) {
			// Checks each tab's first marker, so only the current tab's marker row may be visible.
			assertEquals(prefix, prefix.equals(markerPrefix), marker(prefix + "0").isVisible());
		}
		// Marker numbers count from the tab's first page. For example, shown 1 with firstOfTab 0
		// gives "GP Page1".
		assertTrue(marker(markerPrefix + (shown - firstOfTab)).isSelected());
	}

	private void slide(float x0, float x1) {
		swipe(x0, 250, x1, 250);
		// Runs 400 frames after the swipe so that any slide or spring-back has settled before
		// positions are read.
		frames(400);
	}

	@Test
	public void tabsShowTheirPagesAndSwipesTurnOrSpringBack() {
		openTutorial();
		assertShows(0, 1, 0, "GP Page");
		// The next page waits one camera width (720) to the right of the shown one.
		assertEquals(TutorialScene.PAGE_X + 720, pages.get(1).getX(), 0.01f);

		slide(500, 200); // long swipe left: next page
		assertShows(0, 1, 1, "GP Page");
		assertFalse(marker("GP Page0").isSelected());
		assertEquals(TutorialScene.PAGE_X - 720, pages.get(0).getX(), 0.01f);
		slide(500, 200); // past the last page: springs back
		assertShows(0, 1, 1, "GP Page");
		// A 120-pixel drag is below the turn threshold, while the 300-pixel drags above turn the
		// page.
		slide(200, 320); // shorter than the threshold: springs back
		assertShows(0, 1, 1, "GP Page");
		slide(200, 500); // long swipe right: previous page
		assertShows(0, 1, 0, "GP Page");
		assertFalse(marker("GP Page1").isSelected());
		slide(200, 500); // past the first page: springs back
		assertShows(0, 1, 0, "GP Page");

		tapOn(tutorial, "Control");
		assertShows(2, 2, 2, "CT Page");
		tapOn(tutorial, "Elements");
		assertShows(3, 3, 3, "EL Page");
		slide(500, 200); // a one-page tab springs back
		assertShows(3, 3, 3, "EL Page");
		tapOn(tutorial, "Game_Play");
		assertShows(0, 1, 0, "GP Page");
	}

	@Test
	public void backButtonAndBackKeyReturnToTheMenu() {
		openTutorial();
		tapOn(tutorial, "Back");
		waitFor(SokobanActivity.MAIN_MENU_SCENE);
		tapOn((MainMenuScene) scene(), "ButtonHelp");
		waitFor(SokobanActivity.TUTORIAL_SCENE);
		// The back key must return to the menu just as the Back button does.
		key(KeyEvent.KEYCODE_BACK);
		waitFor(SokobanActivity.MAIN_MENU_SCENE);
	}
}
