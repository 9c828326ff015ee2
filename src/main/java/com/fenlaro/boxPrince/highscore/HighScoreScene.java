/*
 * Builds the high-score screen, which has three views: a global leaderboard page filled from
 * ScoreLoader results, a local board with the player's stored best for the selected mode and a
 * submit button, and a pop-up for editing the Scoreloop profile. Most elements stay in the scene
 * and are hidden by moving them CAMERA_WIDTH to the right, off-camera, then moved back to show.
 * Button listeners start loader or uploader work and rearm one of two 0.8 s timers. Each timer
 * polls its worker, keeps a spinner up while the work runs, and then fills the score rows or drops
 * the spinner. While a spinner is shown the main buttons are unpressable, and most listeners also
 * check isLoadingAnimation and ignore the tap.
 */
package com.fenlaro.boxPrince.highscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlaro.boxPrince.R;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.ButtonGroup;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.PressableButton;
import com.fenlaro.sokoban.gui.PressableRadioButton;
import com.fenlaro.sokoban.resource.ResouceManager;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.controller.UserControllerObserver;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class HighScoreScene extends GUIScene implements HighScoresConstants {
	private static final int LOGO_TOP_PADDING = 5;
	/**
	 * Vertical spacing between leaderboard rows; with FIRST_SCORE_Y = 171 the seven rows sit at y
	 * = 171, 200, … up to 171 + 29 * 6 = 345.
	 */
	private static final int SCORE_ROW_HEIGHT = 29;
	private static final String TAG = "HighScoreScene";
	/**
	 * Keys under which saveProfile and getProfile keep the profile in the activity's private
	 * preferences.
	 */
	private static final String HS_USER_NAME = "HS_USER_NAME";
	private static final String HS_EMAIL = "HS_EMAIL";

	private SokobanActivity context;
	private IGameResourceManager ttMng;

	private TextureRegion backgroundTR;
	private Sprite backgroundSprite;

	private TextureRegion scoreBackground;
	private TextureRegion loadingBackground;
	private TextureRegion boardBackground;
	private TextureRegion highScoreIco;
	private TextureRegion scoreLoopBg;
	private TextureRegion infoNameBg;
	private TextureRegion localBoardTR;
	private TextureRegion popUpTexture;

	private Sprite boardSprite;
	private Sprite highScoreLogo;
	private Sprite scoreLoopIco;
	private Sprite titleBar;
	private Sprite localBoardSprite;
	private Sprite popupBackground;

	// Buttons

	private Button updateButton;
	private PressableButton submitButton;
	private PressableButton editProfileButton;
	private PressableRadioButton globalButton;
	private PressableRadioButton localButton;
	private PressableRadioButton masterButton;
	private PressableRadioButton classicButton;
	private PressableButton showMeButton;
	private PressableButton showTopButton;
	private PressableButton nextButton;
	private PressableButton prevButton;
	private PressableButton backButton;
	private Button cancelButton;
	private TextBox emailBox;
	private TextBox nameBox;

	private TiledTextureRegion updateTiledTexture;
	private TiledTextureRegion textBoxTexture;
	private TiledTextureRegion global;
	private TiledTextureRegion local;
	private TiledTextureRegion showMe;
	private TiledTextureRegion showTop;
	private TiledTextureRegion next;
	private TiledTextureRegion prev;
	private TiledTextureRegion loading;
	private TiledTextureRegion back;
	private TiledTextureRegion editProfile;
	private TiledTextureRegion master;
	private TiledTextureRegion classic;
	private TiledTextureRegion cancelTiledTexture;
	private TiledTextureRegion submitTTR;

	private ButtonGroup regionGroup;
	/**
	 * True while the global leaderboard view is shown. enableMainButtons reads it to decide
	 * whether the paging buttons may be pressed again.
	 */
	private boolean isGlobal;
	private ButtonGroup gameModeGroup;
	/**
	 * Selects which mode's local texts are on-screen and which mode the submit button uploads (1
	 * for master, 0 for classic).
	 */
	private boolean masterMode;

	// Variables for score board

	public boolean isLoadingAnimation = false;
	/**
	 * Row objects are reused from page to page, so this list only grows, and addScoreToScene stops
	 * it at seven entries.
	 */
	private ArrayList<ScoreInfo> scoreInfos = new ArrayList<ScoreInfo>();

	private Font font;
	private Text levelTextMaster;
	private Text scoreTextMaster;
	private Text timeTextMaster;

	private Text levelTextClassic;
	private Text scoreTextClassic;
	private Text timeTextClassic;

	private AnimatedSprite loadingAnimation;
	private AnimatedSprite submitingAnimation;
	private Sprite loadingBgSprite;
	private Sprite submitingBgSprite;
	private ScoreLoader scoreLoader;
	private ScoreUploader scoreUploader;
	/**
	 * Set only while the submit spinner is on-screen. Together with isLoadingAnimation it keeps
	 * enableMainButtons from re-enabling buttons while either spinner runs.
	 */
	private boolean isSubmitingAnimation = false;
	// static final path or location values
	private static final int FIRST_SCORE_Y = 171;
	private static final float NAME_Y = 170;
	/**
	 * Local board text rows: score at y = 180, time at 215 and level at 250.
	 */
	private static final float SCORE_TEXT_Y = NAME_Y + 10;
	private static final float TIME_TEXT_Y = SCORE_TEXT_Y + 35;
	private static final float LEVEL_TEXT_Y = SCORE_TEXT_Y + 70;
	/**
	 * Right edge that the local level, score and time texts are aligned to. Each text's x is 575
	 * minus its rendered width.
	 */
	private static final int LEVEL_TEXT_X = 575;

	private static final float BOARD_Y = 67;
	private static final float HS_LOGO_Y = 5;
	private static final float SL_LOGO_X = 650;
	private static final float SL_LOGO_Y = LOGO_TOP_PADDING;
	private static final float TITLE_Y = BOARD_Y + 67;
	private static final float LOCAL_BOARD_X = 65;
	private static final float LOCAL_BOARD_Y = BOARD_Y + 64;

	private static final float LOCAL_X = 185;
	private static final float GLOBAL_X = 30;
	private static final float GLOBAL_Y = 74;
	private static final float LOCAL_Y = GLOBAL_Y;
	private static final float MASTER_X = 506;
	private static final float CLASSIC_X = 61;
	private static final float MASTER_Y = 371;
	private static final float CLASSIC_Y = MASTER_Y;

	private static final float BACK_X = 3;
	private static final float BACK_Y = 435;
	private static final float EDIT_X = 560;
	private static final float EDIT_Y = BACK_Y;

	private static final float NAME_X = 240;
	private static final float EMAIL_X = 240;
	private static final float EMAIL_Y = 240;
	private static final float UPDATE_Y = 285;
	private static final float CANCEL_Y = 340;
	private static final float POPUP_Y = 78;

	private static final float SHOW_TOP_X = 480;
	private static final float NEXT_X = 647;
	private static final float SHOW_ME_X = 566;
	private static final float PREV_X = 523;

	private static final float LOADING_ANIM_X = 315;
	private static final float LOADING_BG_X = 306;
	private static final float LOADING_ANIM_Y = 185;
	private static final float LOADING_BG_Y = 176;
	private static final float SUBMIT_X = 267;
	private static final float SUBMIT_Y = 300;

	private TimerHandler scoreLoadHandler;
	/**
	 * Seconds between polls of the loader or the uploader. Each TimerHandler fires once and then
	 * waits until reset() rearms it.
	 */
	private static final float INTERVAL = 0.8f;
	private static final int GLOBAL_WIDTH = 155;
	private static final int SHOW_TOP_Y = 80;
	private static final int SHOW_TOP_WIDTH = 38;
	private static final int PREV_Y = 80;
	private static final int SHOW_ME_Y = 80;
	private static final int SHOW_ME_WIDTH = 76;
	private static final int NEXT_Y = 80;
	/**
	 * Milliseconds per frame passed to animate() for both spinners.
	 */
	private static final long LOADING_INTERVAL = 130;
	private TimerHandler scoreSubmitHandler;
	private Texture hsFontTexture;

	/**
	 * On-screen x of each local text, cached so the show and hide methods can move a text to x or
	 * to x + CAMERA_WIDTH without measuring again.
	 */
	private int level_text_classic_x;
	private int score_text_classic_x;
	private int time_text_classic_x;
	private int level_text_master_x;
	private int score_text_master_x;
	private int time_text_master_x;
	private int title_x;

	// Constructor

	public HighScoreScene(Engine engine, SokobanActivity activity) {
		// hsFontTexture must exist before init() because initResources builds the Font on it.
		// After init the texture and the font are loaded into the engine's managers so the glyphs
		// can render.
		super(engine, "HIGHSCORE_SCENE", 2);
		this.context = activity;
		this.engine = engine;
		this.ttMng = activity.getGameResourceManager();

		hsFontTexture = new Texture(256, 256, TextureOptions.BILINEAR);

		init();

		engine.getTextureManager().loadTexture(hsFontTexture);
		engine.getFontManager().loadFont(font);

	}

	private void init() {
		initResources();

		scoreLoader = new ScoreLoader(this);
		scoreUploader = new ScoreUploader(this);

		// Polls the loader. While it is still loading, the callback keeps the spinner up and
		// rearms itself. Once loading ends, the callback fills the rows and removes the spinner.
		// Because it does not rearm at that point, it only runs again when a button calls reset().
		scoreLoadHandler = new TimerHandler(INTERVAL, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (scoreLoader.isLoading()) {
					addLoadingAnimation();
					scoreLoadHandler.reset();
				} else {
					// emailBox is assigned later in init, before this handler is registered. If it
					// is still null, the callback rearms and waits instead of filling rows.
					if (emailBox != null) {
						// Row filling can throw, for example when a score has no '.'. The
						// exception is caught here so the timer callback does not fail, and the
						// spinner is removed either way.
						try {
							addScoreToScene();
							removeLoadingAnimation();
						} catch (Exception e) {
							e.printStackTrace();
							removeLoadingAnimation();
						}
					} else
						scoreLoadHandler.reset();
				}
			}
		});

		// Same polling pattern for uploads. The submit spinner stays up until isUploading() turns
		// false, and then the timer stops until the submit button rearms it.
		scoreSubmitHandler = new TimerHandler(INTERVAL, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (scoreUploader.isUploading()) {
					addSubmitingAnimation();
					scoreSubmitHandler.reset();
				} else
					removeSubmitingAnimation();
			}
		});

		backgroundSprite = new Sprite(0, 0, backgroundTR);
		// Centred horizontally: x = (CAMERA_WIDTH - width) / 2. title_x is stored because the
		// local and global views move the title bar off-camera and back.
		boardSprite = new Sprite((CAMERA_WIDTH - boardBackground.getWidth()) / 2, BOARD_Y, boardBackground);
		highScoreLogo = new Sprite((CAMERA_WIDTH - highScoreIco.getWidth()) / 2, HS_LOGO_Y, highScoreIco);
		scoreLoopIco = new Sprite(SL_LOGO_X, SL_LOGO_Y, scoreLoopBg);
		title_x = (CAMERA_WIDTH - infoNameBg.getWidth()) / 2;
		titleBar = new Sprite(title_x, TITLE_Y, infoNameBg);

		// Both spinners start off-camera. The submitting pair uses cloned regions, so it does not
		// share a region with the loading pair and the two can animate on their own.
		loadingBgSprite = new Sprite(CAMERA_WIDTH + LOADING_BG_X,
				LOADING_BG_Y, loadingBackground);
		loadingAnimation = new AnimatedSprite(
				CAMERA_WIDTH + LOADING_ANIM_X, LOADING_ANIM_Y, loading);

		submitingBgSprite = new Sprite(CAMERA_WIDTH + LOADING_BG_X,
				LOADING_BG_Y, loadingBackground.clone());
		submitingAnimation = new AnimatedSprite(CAMERA_WIDTH
				+ LOADING_ANIM_X, LOADING_ANIM_Y, loading.clone());

		globalButton = new PressableRadioButton(context, GLOBAL_X, GLOBAL_Y, global, "", null);
		globalButton.setId("Global");
		globalButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// Region switches are ignored while the loading spinner is up, so a second load
				// cannot start over a running one.
				if (!isLoadingAnimation) {
					showGlobalScore();
					isGlobal = true;
				}
			}

		});

		localButton = new PressableRadioButton(context, LOCAL_X, LOCAL_Y, local, "", null);
		localButton.setId("Local");
		localButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				if (!isLoadingAnimation) {
					showLocalScoreAndSubmit();
					isGlobal = false;
				}
			}

		});

		regionGroup = new ButtonGroup();
		regionGroup.addButton(globalButton);
		regionGroup.addButton(localButton);

		// The initial selection and isGlobal must agree, because the screen opens in the global
		// view.
		regionGroup.setButtonSelected(globalButton);
		isGlobal = true;

		masterButton = new PressableRadioButton(context, MASTER_X, MASTER_Y, master, "", null);
		masterButton.setId("Master");
		masterButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				if (!isLoadingAnimation) {
					// In the global view, a mode switch starts a new server load. In the local
					// view, it swaps which mode's stored texts are on-screen, and the global list
					// is loaded in that mode without refreshing the rows.
					if (isGlobal) {
						gameModeGroup.setButtonSelected(masterButton);
						scoreLoader.showMasterMode();
						scoreLoadHandler.reset();
						masterMode = true;
					} else {
						if (masterMode == false) {
							masterMode = true;
							localBoardUpdate();
							scoreLoader.showMasterMode();
						}
					}
				}
			}

		});

		classicButton = new PressableRadioButton(context, CLASSIC_X, CLASSIC_Y, classic, "", null);
		classicButton.setId("Classic");
		classicButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				if (!isLoadingAnimation) {
					if (isGlobal) {
						gameModeGroup.setButtonSelected(classicButton);
						scoreLoader.showClassicMode();
						scoreLoadHandler.reset();
						masterMode = false;
					} else {
						if (masterMode == true) {
							masterMode = false;
							localBoardUpdate();
							scoreLoader.showClassicMode();
						}
					}
				}
			}
		});

		gameModeGroup = new ButtonGroup();
		gameModeGroup.addButton(masterButton);
		gameModeGroup.addButton(classicButton);

		// The screen starts in master mode, so the master local texts are the ones
		// localBoardUpdate and the view switches move first.
		gameModeGroup.setButtonSelected(masterButton);
		masterMode = true;

		showTopButton = new PressableButton(context, SHOW_TOP_X, SHOW_TOP_Y, showTop, "", null);
		showTopButton.setId("ShowTop");
		showTopButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				if (!isLoadingAnimation) {
					// Each paging button asks the loader for another page and then rearms the
					// poll. When that load ends, the rows are refilled and the spinner is removed.
					scoreLoader.showTop();
					scoreLoadHandler.reset();
				}
			}
		});
		nextButton = new PressableButton(context, NEXT_X, NEXT_Y, next, "", null);
		nextButton.setId("Next");
		nextButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				if (!isLoadingAnimation) {
					scoreLoader.next();
					scoreLoadHandler.reset();
				}
			}
		});
		showMeButton = new PressableButton(context, SHOW_ME_X, SHOW_ME_Y, showMe, "", null);
		showMeButton.setId("ShowMe");
		showMeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				if (!isLoadingAnimation) {
					scoreLoader.showMe();
					scoreLoadHandler.reset();
				}
			}
		});
		prevButton = new PressableButton(context, PREV_X, PREV_Y, prev, "", null);
		prevButton.setId("Prev");
		prevButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				if (!isLoadingAnimation) {
					scoreLoader.prev();
					scoreLoadHandler.reset();
				}
			}
		});

		backButton = new PressableButton(context, BACK_X, BACK_Y, back, "", null);
		backButton.setId("Back");
		backButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// This listener does not check isLoadingAnimation, so Back works even while a
				// spinner is shown.
				context.setScene("mainMenuScene");
			}
		});
		editProfileButton = new PressableButton(context, EDIT_X, EDIT_Y,
				editProfile, "", null);
		editProfileButton.setId("Edit");
		editProfileButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				if (!isLoadingAnimation) {
					showEditProfilePopUp();
				}
			}
		});
		// The local board and its submit button start off-camera. showLocalScoreAndSubmit moves
		// them in and showGlobalScore moves them out again.
		localBoardSprite = new Sprite(CAMERA_WIDTH + LOCAL_BOARD_X, LOCAL_BOARD_Y, localBoardTR);
		submitButton = new PressableButton(context, CAMERA_WIDTH + SUBMIT_X,
				SUBMIT_Y, submitTTR, "", null);
		submitButton.setId("Submit button");
		submitButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {

				// The stored local score is a space-separated "level result seconds" string. For
				// example, "12 3400 95" uploads level 12, result 3400 and time 95. Fewer than
				// three fields throws ArrayIndexOutOfBoundsException and a non-numeric field
				// throws NumberFormatException, and neither is caught here.
				String localScore = context.getLocalScore(masterMode);
				String localInfos[] = localScore.split(" ");

				int modeId = masterMode ? 1 : 0;

				int level = Integer.parseInt(localInfos[0]);
				int result = Integer.parseInt(localInfos[1]);
				int time = Integer.parseInt(localInfos[2]);

				scoreUploader.uploadNewScore(modeId, level, result, time);
				scoreSubmitHandler.reset();
			}
		});
		// These go on the top layer so they draw over the board sprite on the bottom layer.
		getTopLayer().addEntity(localBoardSprite);
		addComponentToTopLayer(submitButton);

		// Create pop-up edit profile

		cancelButton = new Button(context, (CAMERA_WIDTH - cancelTiledTexture.getTileWidth()) / 2, CANCEL_Y,
				cancelTiledTexture, "", null);
		cancelButton.setId("Cancel");
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				hideEditProfilePopUp();
			}
		});

		// This button gets no listener here. ProfileManager.onCreate attaches the one that sends
		// the profile update.
		updateButton = new Button(context,(CAMERA_WIDTH - updateTiledTexture.getTileWidth()) / 2, UPDATE_Y,
				updateTiledTexture, "", null);
		updateButton.setId("Update");

		popupBackground = new Sprite((CAMERA_WIDTH - popUpTexture.getWidth()) / 2, POPUP_Y, popUpTexture);
		// Tapping either box opens a keyboard child scene bound to that box. setChildScene loads
		// that scene's textures before attaching it.
		emailBox = new TextBox(textBoxTexture, "emailBox", EMAIL_X, EMAIL_Y, "", font, this);
		nameBox = new TextBox(textBoxTexture, "nameBox", NAME_X, NAME_Y, "", font, this);

		emailBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				HSVirtualKeyboardScene childScene = new HSVirtualKeyboardScene(
						engine, context, HighScoreScene.this, emailBox);
				setChildScene(childScene);
			}
		});

		nameBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				HSVirtualKeyboardScene childScene = new HSVirtualKeyboardScene(
						engine, context, HighScoreScene.this, nameBox);
				setChildScene(childScene);
			}
		});

		// Must come after both text boxes and the update button exist, because ProfileManager
		// attaches a listener to the button and fills the boxes from the saved profile.
		profileManager = new ProfileManager(context, emailBox, nameBox, updateButton);

		String localMasterScore = context.getLocalScore(true);
		String localMasterInfos[] = localMasterScore.split(" ");

		// Right-aligns each text at LEVEL_TEXT_X. For example, a string 40 px wide gets x = 535.
		// The time is measured in its second2Text form, which is the string that is displayed.
		level_text_master_x = LEVEL_TEXT_X - font.getStringWidth(localMasterInfos[0]);
		score_text_master_x = LEVEL_TEXT_X - font.getStringWidth(localMasterInfos[1]);
		time_text_master_x = LEVEL_TEXT_X - font.getStringWidth(ScoreInfo.second2Text(localMasterInfos[2]));

		// Created off-camera at x + CAMERA_WIDTH. The view switches bring them in only when the
		// local view is shown in master mode.
		levelTextMaster 		= new Text(level_text_master_x + CAMERA_WIDTH, LEVEL_TEXT_Y, font, localMasterInfos[0]);
		scoreTextMaster 		= new Text(score_text_master_x + CAMERA_WIDTH, SCORE_TEXT_Y, font, localMasterInfos[1]);
		timeTextMaster = new Text(time_text_master_x + CAMERA_WIDTH, TIME_TEXT_Y, font, ScoreInfo.second2Text(localMasterInfos[2]));
		getTopLayer().addEntity(levelTextMaster);
		getTopLayer().addEntity(scoreTextMaster);
		getTopLayer().addEntity(timeTextMaster);

		String localClassicScore = context.getLocalScore(false);

		String localClassicInfos[] = localClassicScore.split(" ");

		level_text_classic_x = LEVEL_TEXT_X - font.getStringWidth(localClassicInfos[0]);
		score_text_classic_x = LEVEL_TEXT_X - font.getStringWidth(localClassicInfos[1]);
		time_text_classic_x = LEVEL_TEXT_X - font.getStringWidth(ScoreInfo.second2Text(localClassicInfos[2]));
		
		levelTextClassic 		= new Text(level_text_classic_x + CAMERA_WIDTH, LEVEL_TEXT_Y, font, localClassicInfos[0]);
		scoreTextClassic 		= new Text(score_text_classic_x + CAMERA_WIDTH, SCORE_TEXT_Y, font, localClassicInfos[1]);
		timeTextClassic = new Text(time_text_classic_x + CAMERA_WIDTH, TIME_TEXT_Y, font, ScoreInfo.second2Text(localClassicInfos[2]));

		getTopLayer().addEntity(levelTextClassic);
		getTopLayer().addEntity(scoreTextClassic);
		getTopLayer().addEntity(timeTextClassic);

		// Entities in a layer draw in the order added, so the background goes first and the board,
		// logos and title bar go on top of it.
		getBottomLayer().addEntity(backgroundSprite);
		getBottomLayer().addEntity(boardSprite);

		getBottomLayer().addEntity(highScoreLogo);
		getBottomLayer().addEntity(scoreLoopIco);
		getBottomLayer().addEntity(titleBar);
		// The spinner is raised before the timers are registered and before hideEditProfilePopUp
		// runs. Because isLoadingAnimation is already true, that hide call's enableMainButtons
		// does nothing, and the buttons stay disabled until the first load finishes.
		addLoadingAnimation();
		registerPostFrameHandler(scoreLoadHandler);
		registerPostFrameHandler(scoreSubmitHandler);

		addComponentToBottomLayer(globalButton);
		addComponentToBottomLayer(localButton);
		addComponentToBottomLayer(masterButton);
		addComponentToBottomLayer(classicButton);
		addComponentToBottomLayer(backButton);
		addComponentToBottomLayer(editProfileButton);
		addComponentToBottomLayer(showTopButton);
		addComponentToBottomLayer(nextButton);
		addComponentToBottomLayer(showMeButton);
		addComponentToBottomLayer(prevButton);

		// The pop-up background is added before its text boxes and buttons so they draw over it.
		// All of them are moved off-camera right afterwards.
		getTopLayer().addEntity(popupBackground);
		emailBox.addTextBoxToScene();
		nameBox.addTextBoxToScene();
		addComponentToTopLayer(cancelButton);
		addComponentToTopLayer(updateButton);
		hideEditProfilePopUp();

		// The spinners are added last so they draw above everything else, including the pop-up.
		getTopLayer().addEntity(loadingBgSprite);
		getTopLayer().addEntity(loadingAnimation);

		getTopLayer().addEntity(submitingBgSprite);
		getTopLayer().addEntity(submitingAnimation);

	}

	// Methods for score board
	protected void localBoardUpdate() {
		// Used only in the local view when the mode changes. It brings the newly chosen mode's
		// three texts on-screen and moves the other mode's texts CAMERA_WIDTH to the right.
		if (masterMode) {
			levelTextMaster.setPosition(level_text_master_x,	levelTextMaster.getY());
			scoreTextMaster.setPosition(score_text_master_x,	scoreTextMaster.getY());
			timeTextMaster.setPosition(time_text_master_x,	timeTextMaster.getY());
			levelTextClassic.setPosition(level_text_classic_x + CAMERA_WIDTH,		levelTextClassic.getY());
			scoreTextClassic.setPosition(score_text_classic_x + CAMERA_WIDTH,	 scoreTextClassic.getY());
			timeTextClassic.setPosition(time_text_classic_x + CAMERA_WIDTH, 	  timeTextClassic.getY());
		} else {
			levelTextMaster.setPosition(level_text_master_x + CAMERA_WIDTH,		levelTextMaster.getY());
			scoreTextMaster.setPosition(score_text_master_x + CAMERA_WIDTH, 	scoreTextMaster.getY());
			timeTextMaster.setPosition(time_text_master_x + CAMERA_WIDTH,	  timeTextMaster.getY());
			levelTextClassic.setPosition(level_text_classic_x, 		levelTextClassic.getY());
			scoreTextClassic.setPosition(score_text_classic_x,	scoreTextClassic.getY());
			timeTextClassic.setPosition(time_text_classic_x,	timeTextClassic.getY());
		}
	}

	/**
	 * Re-enables paging, brings the title bar back, and moves the local board, the submit button
	 * and the current mode's local texts off-camera. The other mode's texts are already
	 * off-camera, because only one mode's texts are brought in at a time.
	 */
	private void showGlobalScore() {
		showMeButton.setPressable(true);
		showTopButton.setPressable(true);
		nextButton.setPressable(true);
		prevButton.setPressable(true);

		try {
			titleBar.setPosition(title_x,	titleBar.getY());
			localBoardSprite.setPosition(CAMERA_WIDTH	+ LOCAL_BOARD_X,	localBoardSprite.getY());
			submitButton.setPosition(CAMERA_WIDTH + SUBMIT_X,	submitButton.getY());
			
			if (masterMode) {
				levelTextMaster.setPosition(level_text_master_x + CAMERA_WIDTH,		levelTextMaster.getY());
				scoreTextMaster.setPosition(score_text_master_x + CAMERA_WIDTH,	scoreTextMaster.getY());
				timeTextMaster.setPosition(time_text_master_x + CAMERA_WIDTH,	timeTextMaster.getY());
			} else {
				levelTextClassic.setPosition(level_text_classic_x + CAMERA_WIDTH,		levelTextClassic.getY());
				scoreTextClassic.setPosition(score_text_classic_x + CAMERA_WIDTH,	scoreTextClassic.getY());
				timeTextClassic.setPosition(time_text_classic_x + CAMERA_WIDTH,	timeTextClassic.getY());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		regionGroup.setButtonSelected(globalButton);
	}

	/**
	 * Turns paging off, since the local board has a single entry. It swaps the title bar for the
	 * local board and submit button and brings in only the current mode's texts.
	 */
	private void showLocalScoreAndSubmit() {
		showMeButton.setPressable(false);
		showTopButton.setPressable(false);
		nextButton.setPressable(false);
		prevButton.setPressable(false);

		titleBar.setPosition(title_x + CAMERA_WIDTH, titleBar.getY());
		localBoardSprite.setPosition(LOCAL_BOARD_X, localBoardSprite.getY());
		submitButton.setPosition(SUBMIT_X, submitButton.getY());

		if (masterMode) {
			levelTextMaster.setPosition(level_text_master_x,	levelTextMaster.getY());
			scoreTextMaster.setPosition(score_text_master_x,	scoreTextMaster.getY());
			timeTextMaster.setPosition(time_text_master_x,	timeTextMaster.getY());

		} else {
			levelTextClassic.setPosition(level_text_classic_x, 	levelTextClassic.getY());
			scoreTextClassic.setPosition(score_text_classic_x, 	scoreTextClassic.getY());
			timeTextClassic.setPosition(time_text_classic_x, 		timeTextClassic.getY());

		}

	}

	/**
	 * Lets other code ask the loader to stop. The poll then sees isLoading() false and removes the
	 * spinner on its next tick.
	 */
	public void stopLoadingScore() {
		scoreLoader.stopLoading();
	}

	/**
	 * Disables the main buttons first so taps behind the pop-up do nothing, then moves the pop-up
	 * parts to their on-screen positions.
	 */
	protected void showEditProfilePopUp() {
		disableMainButtons();
		popupBackground.setPosition((CAMERA_WIDTH - popUpTexture.getWidth()) / 2,			POPUP_Y);
		emailBox.setPosition(EMAIL_X,			 EMAIL_Y);
		nameBox.setPosition(NAME_X,	 NAME_Y);
		cancelButton.setPosition((CAMERA_WIDTH - cancelTiledTexture.getTileWidth()) / 2,	CANCEL_Y);
		updateButton.setPosition((CAMERA_WIDTH - updateTiledTexture.getTileWidth()) / 2,		UPDATE_Y);

	}

	/**
	 * The exact mirror of showEditProfilePopUp: each part goes to its on-screen x + CAMERA_WIDTH.
	 * enableMainButtons still leaves the buttons off if a spinner is running.
	 */
	private void hideEditProfilePopUp() {
		enableMainButtons();
		popupBackground.setPosition(
				(CAMERA_WIDTH - popUpTexture.getWidth()) / 2 + CAMERA_WIDTH, POPUP_Y);
		emailBox.setPosition(CAMERA_WIDTH + EMAIL_X, EMAIL_Y);
		nameBox.setPosition(CAMERA_WIDTH + NAME_X, NAME_Y);
		cancelButton.setPosition((CAMERA_WIDTH - cancelTiledTexture.getTileWidth()) / 2
				+ CAMERA_WIDTH, CANCEL_Y);
		updateButton.setPosition((CAMERA_WIDTH - updateTiledTexture.getTileWidth()) / 2
				+ CAMERA_WIDTH, UPDATE_Y);

	}

	protected void removeSubmitingAnimation() {
		if (isSubmitingAnimation) {
			// The flag is cleared before enableMainButtons because that method re-enables nothing
			// while either flag is true.
			isSubmitingAnimation = false;
			enableMainButtons();
			submitingAnimation.stopAnimation();
			submitingBgSprite.setPosition(CAMERA_WIDTH + LOADING_BG_X,
					LOADING_BG_Y);
			submitingAnimation.setPosition(CAMERA_WIDTH + LOADING_ANIM_X,
					LOADING_ANIM_Y);
		}
	}

	protected void addSubmitingAnimation() {
		// The flag makes repeated calls from each poll tick harmless: animation start and
		// repositioning happen only on the first call.
		if (!isSubmitingAnimation) {
			isSubmitingAnimation = true;
			disableMainButtons();
			submitingAnimation.animate(LOADING_INTERVAL);
			submitingBgSprite.setPosition(LOADING_BG_X, LOADING_BG_Y);
			submitingAnimation.setPosition(LOADING_ANIM_X,
					LOADING_ANIM_Y);
		}
	}

	private void removeLoadingAnimation() {
		if (isLoadingAnimation) {
			// Same ordering as the submit spinner: clear the flag, then try to re-enable the
			// buttons.
			isLoadingAnimation = false;
			enableMainButtons();
			loadingAnimation.stopAnimation();

			loadingBgSprite.setPosition(CAMERA_WIDTH + LOADING_BG_X,
					LOADING_BG_Y);
			loadingAnimation.setPosition(CAMERA_WIDTH + LOADING_ANIM_X,
					LOADING_ANIM_Y);
		}
	}

	private void addLoadingAnimation() {
		if (!isLoadingAnimation) {
			isLoadingAnimation = true;
			disableMainButtons();
			loadingAnimation.animate(LOADING_INTERVAL);
			loadingBgSprite.setPosition(LOADING_BG_X, LOADING_BG_Y);
			loadingAnimation.setPosition(LOADING_ANIM_X,
					LOADING_ANIM_Y);
		}
	}

	/**
	 * Used by the spinners and by the edit-profile popup.
	 */
	private void disableMainButtons() {
		globalButton.setPressable(false);
		localButton.setPressable(false);
		masterButton.setPressable(false);
		classicButton.setPressable(false);
		showMeButton.setPressable(false);
		showTopButton.setPressable(false);
		nextButton.setPressable(false);
		prevButton.setPressable(false);
		editProfileButton.setPressable(false);
		submitButton.setPressable(false);
	}

	private void enableMainButtons() {
		// The buttons come back only when both spinners are down, so ending one spinner while the
		// other still runs leaves them disabled.
		if (!isSubmitingAnimation && !isLoadingAnimation) {
			globalButton.setPressable(true);
			localButton.setPressable(true);
			masterButton.setPressable(true);
			classicButton.setPressable(true);
			// Paging stays off in the local view, as showLocalScoreAndSubmit set it.
			showMeButton.setPressable(isGlobal);
			showTopButton.setPressable(isGlobal);
			nextButton.setPressable(isGlobal);
			prevButton.setPressable(isGlobal);
			editProfileButton.setPressable(true);
			submitButton.setPressable(true);
		}
	}

	/**
	 * Shows at most 7 scores. A row is created at y = 171 + 29 * index (row 3 is at 258) the first
	 * time its index is filled; later fills reuse it and only change the text. Rows that a page
	 * does not fill are hidden.
	 */
	private void addScoreToScene() {
		int count = 0;
		ScoreInfo scoreInfo;
		for (Score iScore : scoreLoader.getScores()) {
			String name = iScore.getUser().getDisplayName();
			String rank = iScore.getRank().toString();
			String level = iScore.getLevel().toString();

			// Keeps the integer part of the result's string form. For example, "3400.0" becomes
			// "3400".
			String score = iScore.getResult().toString()
					.substring(0, iScore.getResult().toString().indexOf("."));
			String time = iScore.getMinorResult().toString();
			// A row is created the first time its index is reached. After that, the same row
			// object gets the new texts and is made visible again.
			if (scoreInfos.size() <= count) {
				scoreInfo = new ScoreInfo(rank, name, level, score, time,
						scoreBackground, FIRST_SCORE_Y + SCORE_ROW_HEIGHT * count, font);
				scoreInfo.addToScene(this, 0);
				scoreInfos.add(scoreInfo);
			} else {
				scoreInfo = scoreInfos.get(count);
				scoreInfo.setText(rank, name, level, score, time);
				scoreInfo.setVisible(true);
			}
			count++;
			if (count == 7)
				break;
		}
		// Rows left over from a longer earlier page are hidden, not removed, so a later page can
		// reuse them.
		for (int k = count; k < scoreInfos.size(); k++) {
			scoreInfos.get(k).setVisible(false);
		}
	}

	// Saving profile
	private void saveProfile(String userName, String email) {
		// commit() writes synchronously. getPreferences gives a file private to this activity,
		// which is the same file getProfile reads.
		SharedPreferences savedData = context.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = savedData.edit();
		editor.putString(HS_USER_NAME, userName);
		editor.putString(HS_EMAIL, email);
		editor.commit();
	}

	private String[] getProfile() {
		SharedPreferences savedData = context.getPreferences(Context.MODE_PRIVATE);
		// These defaults fill the text boxes when no profile has been saved yet.
		String userName = savedData.getString(HS_USER_NAME, "Your name");
		String email = savedData.getString(HS_EMAIL, "your_mail@company.com");
		String[] profile = { userName, email };
		return profile;
	}

	@Override
	public void destroy() {

		// Releases the texture regions and the spinner sprites created for this screen and unloads
		// the font texture before the base scene tears down.
		backgroundTR.destroy();
		scoreBackground.destroy();
		loadingBackground.destroy();
		boardBackground.destroy();
		highScoreIco.destroy();
		scoreLoopBg.destroy();
		infoNameBg.destroy();
		global.destroy();
		local.destroy();
		showMe.destroy();
		showTop.destroy();
		next.destroy();
		prev.destroy();
		loading.destroy();
		back.destroy();
		editProfile.destroy();
		master.destroy();
		classic.destroy();
		popUpTexture.destroy();
		textBoxTexture.destroy();
		cancelTiledTexture.destroy();
		updateTiledTexture.destroy();
		localBoardTR.destroy();
		submitTTR.destroy();
		loadingBgSprite.destroy();
		submitingBgSprite.destroy();
		loadingAnimation.destroy();
		submitingAnimation.destroy();
		engine.getTextureManager().unloadTexture(hsFontTexture);

		super.destroy();
	}

	/**
	 * Shows message in a short Toast using the app's own toast_message layout in place of the
	 * default view.
	 */
	public void showToastMessage(String message) {
		LayoutInflater inflater = context.getLayoutInflater();
		View v = inflater.inflate(R.layout.toast_message, null);
		TextView messageDisplayer = (TextView) v.findViewById(R.id.toast_char_content);
		messageDisplayer.setText(message);
		Toast toast = new Toast(context);
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	private ProfileManager profileManager;

	/**
	 * Binds the pop-up's text boxes and update button to the current Scoreloop session user. It
	 * changes the session user before sending the update, and any error callback restores the
	 * earlier login and email.
	 */
	class ProfileManager {
		private UserController userController;
		/**
		 * Login and email taken from the session user just before an update, so an error callback
		 * can restore them.
		 */
		private String oldEmail;
		private String oldLogin;
		/**
		 * True from sending an update until its first callback. The callbacks show a toast only
		 * while it is set, then clear it through hideProgressDialog.
		 */
		private boolean isUpdating = false;
		private TextBox emailEditor;
		private TextBox nameEditor;
		private Button updateButton;

		protected ProfileManager(Context context, TextBox emailBox, TextBox nameBox, Button updateButton) {
			this.emailEditor = emailBox;
			this.nameEditor = nameBox;
			this.updateButton = updateButton;
			onCreate();
		}

		protected void onCreate() {
			userController = new UserController(new UserUpdateObserver());
			updateButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerforment(Component component,
						TouchEvent pSceneMotionEvent) {
					ProfileManager.this.updateProfile();
				}
			});

			// profile[0] is the name and profile[1] the email, in the order getProfile builds the
			// array.
			String[] profile = getProfile();
			emailEditor.setText(profile[1]);
			nameEditor.setText(profile[0]);
		}

		public void updateProfile() {
			// The snapshot has to come before the session user is changed, or the rollback would
			// restore the new values.
			setOldDataToSessionUser();
			try {
				String login = nameEditor.getText().toString().trim();
				String mail = emailEditor.getText().toString().trim();
				User user = Session.getCurrentSession().getUser();
				user.setLogin(login);
				user.setEmailAddress(mail);
				userController.updateUser();
				// The typed values go to preferences as soon as the request is sent, before any
				// server answer. The loading spinner then blocks the main buttons until a callback
				// hides it.
				saveProfile(login, mail);
				showProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Each callback shows a toast for its outcome (only while an update is pending) and then
		 * hides the spinner.
		 */
		class UserGenericObserver implements UserControllerObserver {

			@Override
			public void onEmailAlreadyTaken(UserController controller) {
				if (isUpdating)
					showToastMessage("This e-mail is already taken.");

				hideProgressDialog();
			}

			@Override
			public void onEmailInvalidFormat(UserController controller) {
				if (isUpdating)
					showToastMessage("Invalid email.");
				hideProgressDialog();
			}

			@Override
			public void onUsernameAlreadyTaken(UserController controller) {
				if (isUpdating)
					showToastMessage("This name is already taken.");
				hideProgressDialog();
			}

			@Override
			public void requestControllerDidFail(
					RequestController requestController, Exception e) {
				if (isUpdating)
					showToastMessage("Updating profile failed.");
				hideProgressDialog();
			}

			@Override
			public void requestControllerDidReceiveResponse(
					RequestController requestController) {
				if (isUpdating)
					showToastMessage("Updating profile success.");
				hideProgressDialog();
			}
		}

		/**
		 * Adds state handling on top of the generic callbacks. Every error puts the old login and
		 * email back on the session user and then copies them into the text boxes.
		 */
		private class UserUpdateObserver extends UserGenericObserver {

			@Override
			public void onEmailAlreadyTaken(UserController userController) {
				super.onEmailAlreadyTaken(userController);
				setSessionUserToOldData();
				setTextsToSessionUser();
			}

			@Override
			public void onEmailInvalidFormat(UserController userController) {
				super.onEmailInvalidFormat(userController);
				setSessionUserToOldData();
				setTextsToSessionUser();
			}

			@Override
			public void onUsernameAlreadyTaken(UserController userController) {
				super.onUsernameAlreadyTaken(userController);
				setSessionUserToOldData();
				setTextsToSessionUser();
			}

			@Override
			public void requestControllerDidFail(
					RequestController requestController, Exception e) {
				super.requestControllerDidFail(requestController, e);
				setSessionUserToOldData();
				setTextsToSessionUser();
			}

			@Override
			public void requestControllerDidReceiveResponse(
					RequestController requestController) {
				super.requestControllerDidReceiveResponse(requestController);
				// On success the session user already holds the new values, so the boxes are only
				// refreshed from it.
				setTextsToSessionUser();
			}
		}

		private void setOldDataToSessionUser() {
			User user = Session.getCurrentSession().getUser();
			oldLogin = user.getLogin();
			oldEmail = user.getEmailAddress();
		}

		private void setSessionUserToOldData() {
			User user = Session.getCurrentSession().getUser();
			user.setLogin(oldLogin);
			user.setEmailAddress(oldEmail);
		}

		private void setTextsToSessionUser() {
			try {
				User user = Session.getCurrentSession().getUser();
				nameEditor.setText(user.getLogin());
				emailEditor.setText(user.getEmailAddress());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void showProgressDialog() {
			isUpdating = true;
			HighScoreScene.this.addLoadingAnimation();
		}

		private void hideProgressDialog() {
			isUpdating = false;
			HighScoreScene.this.removeLoadingAnimation();
		}
	}

	/**
	 * An editable field: a pressable background button with a ChangeableText drawn inset over it.
	 * content mirrors the shown text so getText needs no read from the text entity.
	 */
	class TextBox {
		/**
		 * Capacity passed to ChangeableText, which bounds how many characters this box can
		 * display.
		 */
		private static final int MAX_CHARACTER_LENGTH = 24;
		private static final float TEXT_LEFT_PADDING = 10;
		private static final float TEXT_TOP_PADDING = 7;

		private Font font;
		private String content;
		private GUIScene scene;
		private PressableButton textboxBackground;
		private ChangeableText text;

		private boolean isOnScene = false;

		public TextBox(TiledTextureRegion tBgTextureRegion, String buttonId,
				float tbX, float tbY, String content, Font font,
				GUIScene parentScene) {

			this.font = font;
			this.content = content;
			this.scene = parentScene;

			// Each box gets its own clone of the background region, so pressing one box does not
			// change the tile shown by the other.
			textboxBackground = new PressableButton(context, tbX, tbY,  tBgTextureRegion.clone(), "", null);
			textboxBackground.setId(buttonId);

			text = new ChangeableText(TEXT_LEFT_PADDING + tbX, 
					TEXT_TOP_PADDING + tbY, font, content,
					MAX_CHARACTER_LENGTH);

		}

		public void setPosition(float x, float y) {
			textboxBackground.setPosition(x, y);
			// Keeps the text inset inside the background. For example, setPosition(240, 170) puts
			// the text at (250, 177).
			text.setPosition(TEXT_LEFT_PADDING + x, TEXT_TOP_PADDING + y);
		}

		public void addActionListener(ActionListener listener) {
			textboxBackground.addActionListener(listener);
		}

		public void addTextBoxToScene() {
			// The flag keeps the background and text from being added twice, and makes removal a
			// no-op when they are not present.
			if (!isOnScene) {
				scene.addComponentToTopLayer(textboxBackground);
				scene.getTopLayer().addEntity(text);
				isOnScene = true;
			}
		}

		public void removeTextBoxFromScene() {
			if (isOnScene) {
				// The background is removed both as an entity and as a registered component by its
				// id, so it stops drawing and stops receiving touches.
				scene.getTopLayer().removeEntity(textboxBackground);
				scene.removeComponent(textboxBackground.getId());
				scene.getTopLayer().removeEntity(text);
				isOnScene = false;
			}
		}

		public void setText(String newContent) {
			// Updates both the cached content and the displayed text, so getText returns what the
			// box shows.
			this.content = newContent;
			text.setText(newContent);
		}

		public String getText() {
			return content;
		}
	}

	// /////////////////// RESOURCE ////////////////////
	@Override
	public void setChildScene(Scene pChildScene) {
		((ResouceManager) ttMng).loadTT(ttMng.getLoadTexture(pChildScene));
		// The child scene's textures are loaded before it is attached, so it has them when it
		// first draws.
		super.setChildScene(pChildScene);
	}

	/**
	 * Unloads the child scene's textures and destroys the child while getChildScene() still
	 * returns it, and only then lets the base class detach it.
	 */
	@Override
	public void clearChildScene() {
		((ResouceManager) ttMng).unLoadTT(ttMng.getUnloadTexture(getChildScene()));
		getChildScene().destroy();
		super.clearChildScene();
	}

	private void initResources() {
		// Looks up each region by key from the shared resource manager. Buttons and the spinner
		// use tiled regions, so those lookups are cast to TiledTextureRegion.
		backgroundTR = ttMng.getTextureRegion("hsBackgroundHS");
		scoreBackground = ttMng.getTextureRegion("scoreBackgroundHS");
		loadingBackground = ttMng.getTextureRegion("loadingBackgroundHS");
		boardBackground = ttMng.getTextureRegion("boardBackgroundHS");
		highScoreIco = ttMng.getTextureRegion("highScoreIcoHS");
		scoreLoopBg = ttMng.getTextureRegion("scoreLoopBgHS");
		infoNameBg = ttMng.getTextureRegion("infoNameBgHS");
		global = (TiledTextureRegion) ttMng.getTextureRegion("globalHS");
		local = (TiledTextureRegion) ttMng.getTextureRegion("localHS");
		showMe = (TiledTextureRegion) ttMng.getTextureRegion("showMeHS");
		showTop = (TiledTextureRegion) ttMng.getTextureRegion("showTopHS");
		next = (TiledTextureRegion) ttMng.getTextureRegion("nextHS");
		prev = (TiledTextureRegion) ttMng.getTextureRegion("prevHS");
		loading = (TiledTextureRegion) ttMng.getTextureRegion("loadingHS");
		back = (TiledTextureRegion) ttMng.getTextureRegion("backHS");
		editProfile = (TiledTextureRegion) ttMng.getTextureRegion("editProfileHS");
		master = (TiledTextureRegion) ttMng.getTextureRegion("masterHS");
		classic = (TiledTextureRegion) ttMng.getTextureRegion("classicHS");
		popUpTexture = ttMng.getTextureRegion("fontHS");
		textBoxTexture = (TiledTextureRegion) ttMng.getTextureRegion("textboxHS");
		cancelTiledTexture = (TiledTextureRegion) ttMng.getTextureRegion("cancelHS");
		updateTiledTexture = (TiledTextureRegion) ttMng.getTextureRegion("updateHS");
		localBoardTR = ttMng.getTextureRegion("localBoardHS");
		submitTTR = (TiledTextureRegion) ttMng.getTextureRegion("submitScoreHS");
		// A 17 px anti-aliased white default typeface drawn into hsFontTexture. The leaderboard
		// rows, the local texts and the text boxes all share this font.
		font = new Font(hsFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.NORMAL), 17, true, Color.WHITE);

	}
}
