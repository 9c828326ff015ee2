/*
 * Builds a settings panel as a scene: a board sprite, five toggle buttons, a done button and a
 * close button, all placed on the bottom layer. Each toggle writes its state into the
 * SokobanActivity through a setter, and some also push the change into the engine's current scene
 * when it is a MainMenuScene or a SokobanGameScene. The done and close buttons resume the game
 * clock when the current scene is a SokobanGameScene, then remove this panel by clearing that
 * scene's child scene. Construction runs initResource, then builds the widgets, then selects
 * toggles from the activity's stored settings.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ToggleButton;
import com.fenlaro.sokoban.ingame.SokobanGameScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class SettingScene extends GUIScene {

	private static final float DELTA_DONE_BUTTON_Y = 15;
	private static final float DELTA_DONE_BUTTON_X = 3;
	/**
	 * Shared x for all five toggle buttons; each toggle's y is a literal row position: 107, 165,
	 * 226, 286 and 351.
	 */
	private static final float OFFSET_TOOGLE_BUTTON_X = 545;
	private static final float OFFSET_X = 81;
	private static final float OFFSET_Y = 43;

	private static final float CLOSE_X = 603;
	private static final float CLOSE_Y = 47;

	private static final String DISABLE_ANIMATION = "Disable animation";
	private static final String ENABLE_VIBRATION = "Enable Vibration";
	private static final String BACKGROUND_MUSIC = "Background music";
	private static final String SOUND_EFFECT = "Sound effect";
	private static final String CLOSEX_BUTTON = "CloseButton";
	private static final String DONE_BUTTON = "DoneButton";
	private static final String SUBMIT_HIGHSCORES = "Automatic submit high scores";

	private Sprite mSpriteBoard;

	private ToggleButton mDisableAnimation;
	private ToggleButton mEnableVibration;
	private ToggleButton mBackgroundMusic;
	private ToggleButton mSoundEffect;
	private ToggleButton mAutoSubmitHighScore;
	private Button mDoneButton;
	private Button mCloseXButton;

	private TextureRegion mSettingBoardTextureRegion;
	private TiledTextureRegion mSettingToggleButtonTextureRegion;
	private TiledTextureRegion mSettingBackButtonTextureRegion;
	private TiledTextureRegion mSettingCloseXButtonTextureRegion;
	private IGameResourceManager ttMng;
	private SokobanActivity context;

	/**
	 * context and ttMng must be assigned before createUI, because initResource reads ttMng and the
	 * listeners and updateStatusToggleButton read context.
	 */
	public SettingScene(Engine pEngine, SokobanActivity sokobanActivity) {
		super(pEngine, "SETTING_SCENE", 1);
		context = sokobanActivity;
		ttMng = sokobanActivity.getGameResourceManager();
		createUI();
	}

	/**
	 * Order matters: the regions must be loaded before any sprite or button is built, and the
	 * toggles must exist before updateStatusToggleButton selects them.
	 */
	private void createUI() {
		initResource();
		mSpriteBoard = new Sprite(OFFSET_X, OFFSET_Y, mSettingBoardTextureRegion);
		getBottomLayer().addEntity(mSpriteBoard);

		// The first toggle uses the loaded region itself; the later toggles each get a clone.
		mDisableAnimation = new ToggleButton(context, OFFSET_TOOGLE_BUTTON_X, 107, mSettingToggleButtonTextureRegion, "", null);
		mDisableAnimation.setId(DISABLE_ANIMATION);
		addComponentToBottomLayer(mDisableAnimation);
		mDisableAnimation.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component com, TouchEvent pSceneMotionEvent) {
				// The activity stores the "disable" flag, so a MainMenuScene under this panel gets
				// the negation as its animation-enabled state.
				context.setDisableAnimation(mDisableAnimation.isSelected());
				Scene parentScene = engine.getScene();
				if (parentScene instanceof MainMenuScene) {
					MainMenuScene mMenuScene = (MainMenuScene) parentScene;
					mMenuScene.enableAnimation(!mDisableAnimation.isSelected());
				}

			}
		});

		// A TiledTextureRegion carries its current tile index, so each toggle gets its own copy;
		// one shared region would make every toggle show the same tile.
		mAutoSubmitHighScore = new ToggleButton(context, OFFSET_TOOGLE_BUTTON_X, 165, mSettingToggleButtonTextureRegion.clone(), "", null);
		mAutoSubmitHighScore.setId(SUBMIT_HIGHSCORES);
		addComponentToBottomLayer(mAutoSubmitHighScore);
		mAutoSubmitHighScore.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component com, TouchEvent pSceneMotionEvent) {
				context.setAutoSubmitHighScore(mAutoSubmitHighScore.isSelected());

			}
		});

		mEnableVibration = new ToggleButton(context, OFFSET_TOOGLE_BUTTON_X, 226, mSettingToggleButtonTextureRegion.clone(), "", null);
		mEnableVibration.setId(ENABLE_VIBRATION);
		addComponentToBottomLayer(mEnableVibration);
		mEnableVibration.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component com, TouchEvent pSceneMotionEvent) {
				context.setVibration(mEnableVibration.isSelected());

			}
		});

		mBackgroundMusic = new ToggleButton(context, OFFSET_TOOGLE_BUTTON_X, 286, mSettingToggleButtonTextureRegion.clone(), "", null);
		mBackgroundMusic.setId(BACKGROUND_MUSIC);
		addComponentToBottomLayer(mBackgroundMusic);
		mBackgroundMusic.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component com, TouchEvent pSceneMotionEvent) {
				// Besides storing the setting, a MainMenuScene under this panel has its own music
				// button selected or deselected to match.
				context.setBackgroundMusic(mBackgroundMusic.isSelected());
				Scene parentScene = engine.getScene();
				if (parentScene instanceof MainMenuScene) {
					MainMenuScene mMenuScene = (MainMenuScene) parentScene;
					mMenuScene.btMusic.setSelected(mBackgroundMusic.isSelected());
				}
			}
		});

		mSoundEffect = new ToggleButton(context, OFFSET_TOOGLE_BUTTON_X, 351, mSettingToggleButtonTextureRegion.clone(), "", null);
		mSoundEffect.setId(SOUND_EFFECT);
		addComponentToBottomLayer(mSoundEffect);
		mSoundEffect.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component com, TouchEvent pSceneMotionEvent) {
				// The new value reaches a running game only when the engine's scene is a
				// SokobanGameScene, through its ingame layer.
				context.setSoundEffect(mSoundEffect.isSelected());
				Scene parentScene = engine.getScene();
				if (parentScene instanceof SokobanGameScene) {
					SokobanGameScene mSokobanGameScene = (SokobanGameScene) parentScene;
					mSokobanGameScene.getIngameLayer().updateSoundEffect(mSoundEffect.isSelected());
				}
			}
		});

		// Placed under the board, so mSpriteBoard must exist first. For example, with a board 300
		// high, y = 43 + 300 + 15 = 358, and x = 81 + 3 = 84.
		mDoneButton = new Button(context, OFFSET_X + DELTA_DONE_BUTTON_X, OFFSET_Y + mSpriteBoard.getHeight() + DELTA_DONE_BUTTON_Y, mSettingBackButtonTextureRegion, "", null);
		mDoneButton.setId(DONE_BUTTON);
		addComponentToBottomLayer(mDoneButton);
		mDoneButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component com, TouchEvent pSceneMotionEvent) {
				// engine.getScene() gives the scene this panel sits over; its clock is resumed
				// only when it is a game scene, and clearChildScene then removes this panel.
				Scene parentScene = engine.getScene();
				if (parentScene instanceof SokobanGameScene) {
					SokobanGameScene mSokobanGameScene = (SokobanGameScene) parentScene;
					mSokobanGameScene.getControlPanel().resumeClock();
				}
				parentScene.clearChildScene();
			}
		});

		mCloseXButton = new Button(context, CLOSE_X, CLOSE_Y, mSettingCloseXButtonTextureRegion, "", null);
		mCloseXButton.setId(CLOSEX_BUTTON);
		addComponentToBottomLayer(mCloseXButton);
		mCloseXButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component com, TouchEvent pSceneMotionEvent) {
				// Same steps as the done button: resume the clock when over a game scene, then
				// remove this panel.
				Scene parentScene = engine.getScene();
				if (parentScene instanceof SokobanGameScene) {
					SokobanGameScene mSokobanGameScene = (SokobanGameScene) parentScene;
					mSokobanGameScene.getControlPanel().resumeClock();
				}
				parentScene.clearChildScene();
			}
		});
		// Runs last, after every toggle has been created and added.
		updateStatusToggleButton();
	}

	/**
	 * Looks up four regions by key from the resource manager; the last three are cast to
	 * TiledTextureRegion, so a non-tiled resource under one of those keys throws
	 * ClassCastException.
	 */
	private void initResource() {

		mSettingBoardTextureRegion = ttMng.getTextureRegion("settingBoardTextureRegion");
		mSettingToggleButtonTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("settingTogglecButtonTextureRegion");
		mSettingBackButtonTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("doneButtonTextureRegion");
		mSettingCloseXButtonTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("settingCloseXButtonTextureRegion");
	}

	/**
	 * Only selects toggles whose stored setting is on; toggles for settings that are off keep the
	 * state they were constructed with.
	 */
	private void updateStatusToggleButton() {
		if (context.getVibration()){
			mEnableVibration.setSelected(true);
		}
		if (context.getBackgroundMusic()){
			mBackgroundMusic.setSelected(true);
		}
		if (context.getSoundEffect()){
			mSoundEffect.setSelected(true);
		}
		if (context.getDisableAnimation()){
			mDisableAnimation.setSelected(true);
		}
		if (context.getAutoSubmitHighScore()){
			mAutoSubmitHighScore.setSelected(true);
		}
	}

}
