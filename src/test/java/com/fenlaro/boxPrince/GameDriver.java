package com.fenlaro.boxPrince;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.ingame.SpritePushMove;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the running game as a player does: touches on the activity's view in camera
 * coordinates, key presses, and Robolectric's clock for the engine's frames.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameDriver {
	protected SokobanActivity activity;

	/** Starts the game and waits until the main menu shows. */
	protected void start() {
		SokobanActivity.isEditor = false;
		SokobanActivity.currentLevelEditor = 1;
		activity = Robolectric.buildActivity(SokobanActivity.class).setup().get();
		waitFor(SokobanActivity.MAIN_MENU_SCENE);
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Runs frames until the loading scene has handed over to the scene of that name. */
	protected void waitFor(String name) {
		long end = System.currentTimeMillis() + 20000;
		while (!name.equals(scene().getName())) {
			if (System.currentTimeMillis() > end) {
				fail("scene " + name + " not reached; showing " + scene().getName());
			}
			frames(32);
			SystemClock.sleep(0);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		frames(100);
	}

	protected void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		float sx = view.getWidth() > 0 ? view.getWidth() / (float) SokobanActivity.CAMERA_WIDTH : 1;
		float sy = view.getHeight() > 0 ? view.getHeight() / (float) SokobanActivity.CAMERA_HEIGHT : 1;
		float s = Math.min(sx, sy);
		float ox = (view.getWidth() - SokobanActivity.CAMERA_WIDTH * s) / 2;
		float oy = (view.getHeight() - SokobanActivity.CAMERA_HEIGHT * s) / 2;
		if (view.getWidth() == 0) {
			ox = 0;
			oy = 0;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, ox + x * s, oy + y * s, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		frames(20);
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a shape, e.g. a button. */
	protected void tapOn(Shape shape) {
		tap(shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	/** Taps the component of that id in a scene. */
	protected void tapOn(GUIScene guiScene, String id) {
		tapOn((Shape) guiScene.getComponent(id));
	}

	/** A drag from one point to another in a few moves, as a finger swipes. */
	protected void swipe(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	protected void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(20);
	}

	/**
	 * From the start: main menu without sound, Play, the tab (null to keep the one the collection
	 * select opens on), the first collection; its current stage opens.
	 */
	protected SokobanGameScene openFirstCollection(String tab) {
		start();
		tapOn((MainMenuScene) scene(), "ButtonSoundNo");
		tapOn((MainMenuScene) scene(), "ButtonPlay");
		waitFor(SokobanActivity.MAP_COLLECTION_SCENE);
		if (tab != null) {
			tapOn((MapCollectionScene) scene(), tab);
		}
		tapOn((MapCollectionScene) scene(), "collection_0_0");
		waitFor(SokobanActivity.INGAME_SCENE);
		return (SokobanGameScene) scene();
	}

	/** Arrow keys for the letters u, d, l, r (upper case: a push in a solution), each given msPerStep. */
	protected void arrows(String moves, long msPerStep) {
		for (char c : moves.toLowerCase().toCharArray()) {
			key(KeyEvent.KEYCODE_DPAD_UP + "udlr".indexOf(c));
			frames(msPerStep);
		}
	}

	/** Taps the in-game left-panel button of that id (UNDO, MENU). */
	protected void tapPanel(SokobanGameScene game, String id) {
		ILayer panel = game.getControlPanel();
		for (int i = 0; i < panel.getEntityCount(); i++) {
			if (panel.getEntity(i) instanceof Button && id.equals(((Button) panel.getEntity(i)).getId())) {
				tapOn((Button) panel.getEntity(i));
			}
		}
	}

	/** The texts of the left panel's counters in the panel's order: pushes, then moves. */
	protected List<String> panelCounters(SokobanGameScene game) {
		ILayer panel = game.getControlPanel();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < panel.getEntityCount(); i++) {
			if (panel.getEntity(i) instanceof SpritePushMove) {
				shown.add(((SpritePushMove) panel.getEntity(i)).getText());
			}
		}
		return shown;
	}
}
