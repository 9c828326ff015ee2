/*
 * Runs the game as an AndEngine activity. It sets up a 720x480 landscape engine whose scene
 * changes go through a loading scene once one is installed. Scenes are built by name, and each
 * switch also swaps the looping background track for scenes that have one. The Back key is routed
 * according to the current scene's name. User settings and local scores all live in one
 * SharedPreferences file. Startup order matters: onLoadResources must run before onLoadScene,
 * because loadMusic sets currentBGMusic, which setScene then reads through changeBGMusic.
 */
package com.fenlaro.boxPrince;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.fenlaro.boxPrince.highscore.HighScoreScene;
import com.fenlaro.sokoban.ingame.GameStatusManager;
import com.fenlaro.sokoban.ingame.MapEditorScene;
import com.fenlaro.sokoban.ingame.QuitBoxLayer;
import com.fenlaro.sokoban.ingame.SokobanGameScene;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.moreGame.MoreGameScene;
import com.fenlaro.sokoban.resource.ResouceManager;
import com.fenlaro.sokoban.tutorial.TutorialScene;

import java.io.IOException;
import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public class SokobanActivity extends BaseGameActivity {
	public static final int CAMERA_WIDTH = 720;
	public static final int CAMERA_HEIGHT = 480;
	public static final String MAIN_MENU_SCENE = "mainMenuScene";
	public static final String MAP_COLLECTION_SCENE = "mapCollectionScene";
	public static final String INGAME_SCENE = "inGameScene";
	public static final String MOREGAMES_SCENE = "MOREGAMES_SCENE";
	public static final String TUTORIAL_SCENE = "TUTORIAL_SCENE";
	public static final String HIGHSCORE_SCENE = "HIGHSCORE_SCENE";
	public static final String ABOUT_US_SCENE = "ABOUT_US_SCENE";
	public static final String SETTING_SCENE = "SETTING_SCENE";
	public static final String EDITOR_SCENE = "EDITOR_SCENE";
	public static final String KEYBOARD_SCENE = "KEYBOARD_SCENE";
	public static final String SOUND_ON_OFF = "sound_on_of";
	private static final String SOUND_EFFECT_ON_OFF = "sound_effect_on_of";
	public static final String INGAME_MENU_SCENE = "INGAME_MENU_SCENE";
	public static final String LOSE_SCENE = "LOSE_SCENE";
	public static final String LOADING_SCENE = "LOADING_SCENE";
	private static final String VIBRATION_ON_OFF = "vibration";
	public static final String SOUND_CONFIRM_SCENE = "soundConfirmScene";
	public static final String AUTO_SUBMIT_HIGHSCORE = "AUTOSUBMIT";
	public static final String DISABLE_ANIMATION = "DISABLE_ANIMATION";
	public static final String POP_UP = "sound_pop_up";
	public static final String SHARED_PREFS = "sound_pref";
	/**
	 * When true, Back in the in-game scene returns to the editor scene instead of showing the quit
	 * box.
	 */
	public static boolean isEditor = false;
	public static int currentLevelEditor = 1;
	/**
	 * The track most recently selected by changeBGMusic; onPause, onResume and setBackgroundMusic
	 * pause and resume this one.
	 */
	public Music currentBGMusic;
	/**
	 * Maps a scene name to its looping track. Only the main menu, map collection and in-game
	 * scenes get entries, so switching to any other scene leaves the current track alone.
	 */
	public HashMap<String, Music> musics = new HashMap<String, Music>();
	private ResouceManager ttMng;
	private GameStatusManager gameStatusManager;
	private static final boolean DEBUG = false;

	private static final String CLASSIC_MODE_SCORE = "CLASSIC_MODE_SCORE";
	private static final String MASTER_MODE_SCORE = "MASTER_MODE_SCORE";
	/**
	 * Cached inverse of the DISABLE_ANIMATION preference, so callers of isAnimated avoid a
	 * preferences read. Set in onLoadComplete and setDisableAnimation.
	 */
	private boolean isAnimated;
	private boolean isFirstTime = true;

	
	public boolean isFirstTime() {
		return isFirstTime;
	}

	public void setFirstTime(boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
	}

	protected Camera mCamera;

	private EngineOptions option;

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The ratio policy keeps the 720:480 (3:2) aspect on any screen size, with the camera
		// always working in 720x480 units.
		option = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				mCamera);
		option.setNeedsMusic(true);
		option.setNeedsSound(true);
		// Makes the hardware volume keys control the music stream that both music and sounds play
		// on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// changeScene is overridden. A null scene is logged with a stack trace and ignored.
		// Otherwise, once a loading scene exists, the switch is handed to it so it can swap
		// textures before the scene appears.
		mEngine = new Engine(option) {
			@Override
			public void changeScene(final Scene pScene) {
				if (pScene == null) {
					new Exception(" Scene null...").printStackTrace();
				} else {
					// Without a loading scene the new scene is set directly
					if (loadingScene == null) {
						mScene = pScene;
					} else {
						loadingScene.changeScene(pScene);
					}

				}

			}

		};
		// Vibration defaults to on, so the vibrator is enabled unless the user has turned it off.
		if (getVibration()) {
			mEngine.enableVibrator(this);
		}
		return mEngine;
	}

	@Override
	public void onLoadResources() {
		ttMng = new ResouceManager(this);
		setGameResourceManager(ttMng);
		// Runs before loadMusic, so currentBGMusic is still null and no track is touched. It only
		// writes false, which means background music starts off on every launch until the user
		// enables it.
		setBackgroundMusic(false);
		loadMusic();
	}

	@Override
	public Scene onLoadScene() {
		gameStatusManager = new GameStatusManager(this);
		// The loading scene is installed before the first setScene, so even the main menu is shown
		// through its texture-swapping path.
		mEngine.setLoadingScene(new SokobanLoadingScene(this, mEngine));
		return setScene(MAIN_MENU_SCENE);
	}

	@Override
	public void onLoadComplete() {
		isAnimated = !getDisableAnimation();
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Main menu: the first Back closes an open child scene, otherwise it opens the quit
			// confirmation. It returns false without calling super.
			if (mEngine.getScene().getName().equals(MAIN_MENU_SCENE)) {
				if(mEngine.getScene().hasChildScene()) {
					MainMenuScene menu = (MainMenuScene)mEngine.getScene();
					menu.clearChildScene();
				} else {
					((MainMenuScene) mEngine.getScene()).showQuitConfirmBox();
				}
				return false;
			} else if (mEngine.getScene().getName().equals(MAP_COLLECTION_SCENE)) {
				setScene(MAIN_MENU_SCENE);
				return true;
			} else if (mEngine.getScene().getName().equals(MOREGAMES_SCENE)) {
				setScene(SokobanActivity.MAIN_MENU_SCENE);
				return true;
			} else if (mEngine.getScene().getName().equals(HIGHSCORE_SCENE)) {
				HighScoreScene currentScene = (HighScoreScene) mEngine
						.getScene();
				// High score: Back first stops the score-loading animation, then closes a child
				// scene, and only then returns to the main menu.
				if (currentScene.isLoadingAnimation) {
					currentScene.stopLoadingScore();
				} else {
					if(currentScene.hasChildScene()){
						currentScene.clearChildScene();
					} else {
						setScene(SokobanActivity.MAIN_MENU_SCENE);
					}
				}
				return true;
			} else if (mEngine.getScene().getName().equals(MOREGAMES_SCENE)) {
				setScene(SokobanActivity.MAIN_MENU_SCENE);
				return true;
			} else if (mEngine.getScene().getName().equals(TUTORIAL_SCENE)) {
				setScene(SokobanActivity.MAIN_MENU_SCENE);
				return true;
			} else if (mEngine.getScene().getName().equals(INGAME_SCENE)) {
				// In the in-game scene Back never falls through to super; each path returns here.
				if (isEditor) {
					setScene(EDITOR_SCENE);
				} else {
					SokobanGameScene ingameScene = (SokobanGameScene) mEngine
							.getScene();
					if (mEngine.getScene().hasChildScene()) {
						String childSceneName = ingameScene.getChildScene()
								.getName();
						// Child scenes other than the two completion dialogs are closed and the
						// clock resumes. The completion dialogs stay open, so Back cannot skip
						// them.
						if (!childSceneName.equals("Level Complete") && !childSceneName.equals("Stage Complete")) {
							ingameScene.clearChildScene();
							ingameScene.getControlPanel().resumeClock();
						}
						return false;
					} else {
						// With no child scene open, Back plays the pop-up sound and reveals the
						// quit box layer instead of leaving.
						QuitBoxLayer quitBox = ingameScene.getQuitBoxLayer();
						getGameResourceManager().playSound(
								SokobanActivity.POP_UP);
						quitBox.setVisible(true);
					}
				}
				return true;
			} else if (mEngine.getScene().getName().equals(LOADING_SCENE)) {
				// Back is ignored while the loading scene is up, so a texture swap in progress is
				// not interrupted.
				return false;
			}
		}

		// DPAD center is always consumed. In the in-game scene every other key that reaches here
		// is also passed to the game layer, and still goes on to super.
		if (pKeyCode == KeyEvent.KEYCODE_DPAD_CENTER
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}else {
			if (mEngine.getScene().getName().equals(INGAME_SCENE)) {
				SokobanGameScene ingameScene = (SokobanGameScene) mEngine
						.getScene();
				InGameLayer inGameLayer = ingameScene.getIngameLayer();
				inGameLayer.onKeyDown(pKeyCode, pEvent);
			}
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Each call builds a new scene instance. The music is switched before the engine change, so
	 * the track starts while textures are still loading. Names that createScene does not know give
	 * null, which the engine override only logs.
	 */
	public Scene setScene(String sceneName) {
		Scene scene = createScene(sceneName);
		changeBGMusic(sceneName);
		mEngine.changeScene(scene);
		return scene;
	}

	/**
	 * Scenes without an entry in musics keep the current track. The old track is paused rather
	 * than stopped, so returning to its scene resumes from the same position. The new track plays
	 * only if the music setting is on.
	 */
	private void changeBGMusic(String sceneName) {
		Music sceneMusic = musics.get(sceneName);
		if (sceneMusic != null) {
			if (currentBGMusic.isPlaying()) {
				currentBGMusic.pause();
			}
			currentBGMusic = sceneMusic;
			if (getBackgroundMusic()) {
				sceneMusic.play();
			}
		}
	}

	/**
	 * Music is paused and the engine stopped before super.onPause.
	 */
	@Override
	protected void onPause() {
		if (currentBGMusic != null && currentBGMusic.isPlaying()) {
			currentBGMusic.pause();
		}
		mEngine.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The track resumes only if the music setting is on, and the engine restarts before
		// super.onResume.
		if (getBackgroundMusic()) {
			if (currentBGMusic != null && !currentBGMusic.isPlaying()) {
				currentBGMusic.play();
			}
		}
		mEngine.start();
		super.onResume();
	}

	/**
	 * Compares the name against each known constant in turn; any other name leaves scene null.
	 */
	private Scene createScene(String sceneName) {
		Scene scene = null;
		if (INGAME_SCENE.equals(sceneName)) {
			scene = new SokobanGameScene(this, mEngine);
		} else if (MAP_COLLECTION_SCENE.equals(sceneName)) {
			scene = new MapCollectionScene(mEngine, this);
		} else if (MAIN_MENU_SCENE.equals(sceneName)) {
			scene = new MainMenuScene(mEngine, this);
		} else if (EDITOR_SCENE.equals(sceneName)) {
			scene = new MapEditorScene(mEngine, this);
		} else if (MOREGAMES_SCENE.equals(sceneName)) {
			scene = new MoreGameScene(mEngine, this);
		} else if (HIGHSCORE_SCENE.equals(sceneName)) {
			scene = new HighScoreScene(mEngine, this);
		} else if (TUTORIAL_SCENE.equals(sceneName)) {
			scene = new TutorialScene(mEngine, this);
		} else if (HIGHSCORE_SCENE.equals(sceneName)) {
			scene = new HighScoreScene(mEngine, this);
		}

		return scene;
	}

	public boolean getSoundEffect() {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		// Sound effects default to off.
		return prefs.getBoolean(SOUND_EFFECT_ON_OFF, false);
	}

	public void setSoundEffect(boolean selected) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editorSound = prefs.edit();
		editorSound.putBoolean(SOUND_EFFECT_ON_OFF, selected);

		// commit writes synchronously before returning.
		editorSound.commit();
	}

	public boolean getBackgroundMusic() {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		// Background music defaults to off.
		return prefs.getBoolean(SOUND_ON_OFF, false);
	}

	public void setBackgroundMusic(boolean selected) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(SOUND_ON_OFF, selected);
		editor.commit();
		// Applies the new setting to the current track at once instead of waiting for the next
		// scene switch.
		if (currentBGMusic != null) {
			if (selected) {
				if (!currentBGMusic.isPlaying()) {
					currentBGMusic.play();
				}
			} else {
				if (currentBGMusic.isPlaying()) {
					currentBGMusic.pause();
				}
			}
		}
	}

	private void loadMusic() {
		// Tracks are read from the assets mfx/ folder. If any load throws, the later tracks and
		// currentBGMusic stay unset.
		MusicFactory.setAssetBasePath("mfx/");
		try {
			Music mainMenuMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "menu_bgm.ogg");
			mainMenuMusic.setLooping(true);
			musics.put(MAIN_MENU_SCENE, mainMenuMusic);
			Music mapCollectionMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "level_select_bgm.ogg");
			mapCollectionMusic.setLooping(true);
			musics.put(MAP_COLLECTION_SCENE, mapCollectionMusic);
			Music ingameMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "ingame_bgm.ogg");
			ingameMusic.setLooping(true);
			musics.put(INGAME_SCENE, ingameMusic);
			// The main menu track becomes current because the main menu is the first scene shown.
			currentBGMusic = mainMenuMusic;
		} catch (IOException e) {
			Debug.e("Error", e);
		}
	}

	public GameStatusManager getGameStatusManager() {
		return gameStatusManager;
	}

	public void setVibration(boolean selected) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editorVibration = prefs.edit();
		editorVibration.putBoolean(VIBRATION_ON_OFF, selected);
		editorVibration.commit();
		if (selected) {
			mEngine.enableVibrator(this);
			// Gives a 25 ms pulse so the user feels that vibration is now on.
			mEngine.vibrate(25);
		} else {
			mEngine.disableVibrator();
		}
	}

	public boolean getVibration() {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(VIBRATION_ON_OFF, true);
	}

	public void setDisableAnimation(boolean selected) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(DISABLE_ANIMATION, selected);
		// Updates the cached flag together with the stored preference.
		isAnimated = !selected;
		editor.commit();

	}

	public boolean getDisableAnimation() {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);

		return prefs.getBoolean(DISABLE_ANIMATION, false);
	}

	public boolean isAnimated() {
		return isAnimated;
	}

	public void setAutoSubmitHighScore(boolean selected) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(AUTO_SUBMIT_HIGHSCORE, selected);
		editor.commit();

	}

	public boolean getAutoSubmitHighScore() {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);

		return prefs.getBoolean(AUTO_SUBMIT_HIGHSCORE, false);
	}

	public String getLocalScore(boolean isMasterMode) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);
		// Scores are stored as three space-separated integers, with "0 0 0" when nothing has been
		// saved yet.
		return isMasterMode ? prefs.getString(MASTER_MODE_SCORE, "0 0 0")
				: prefs.getString(CLASSIC_MODE_SCORE, "0 0 0");
	}

	/**
	 * scoreInfo needs at least three entries and only the first three are kept; for example {12,
	 * 340, 5} is stored as "12 340 5" under the mode's key.
	 */
	public void saveLocalScore(int[] scoreInfo, boolean isMasterMode) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS,
				Context.MODE_PRIVATE);

		String sScoreInfo = String.valueOf(scoreInfo[0]) + " "
				+ String.valueOf(scoreInfo[1]) + " "
				+ String.valueOf(scoreInfo[2]);

		SharedPreferences.Editor editor = prefs.edit();
		if (isMasterMode) {
			editor.putString(MASTER_MODE_SCORE, sScoreInfo);
		} else {
			editor.putString(CLASSIC_MODE_SCORE, sScoreInfo);
		}

		editor.commit();

	}

}
