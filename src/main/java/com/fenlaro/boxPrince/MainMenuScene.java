/*
 * Runs the main menu as six stacked layers whose visibility is the menu's state: background, logo,
 * two animated boxes, menu buttons, a quit confirmation box and a first-run sound prompt. On first
 * run only the sound prompt and background show; answering it stores the sound choice and switches
 * to the normal menu through updateFirstTimeVisibility. Settings and Info hide the menu and attach
 * a child scene, whose textures are loaded in setChildScene and unloaded in clearChildScene, which
 * then restores the menu. Quit opens the confirmation box and activates a touch listener over its
 * Yes and No buttons; the other buttons switch scenes by name through the activity.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.BoxListener;
import com.fenlaro.sokoban.gui.BoxMovingSprite;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ToggleButton;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainMenuScene extends GUIScene {

	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final float CAMERA_WIDTH = 720;
	private static final float CAMERA_HEIGHT = 480;
	private static final float HELP_X = 282;
	private static final float HELP_Y = 265;
	private static final float PLAY_X = 260;
	private static final float PLAY_Y = 188;
	private static final float QUIT_X = 5;
	private static final float QUIT_Y = 399;
    /**
     * DELTA_X spaces the bottom-row buttons horizontally and DELTA_Y spaces the right-hand column
     * vertically.
     */
    private static final float DELTA_X = 12;
    private static final float DELTA_Y = 21;
	private static final float MUSIC_X = 542;
	private static final float MUSIC_Y = 399;
	private static final float LOGO_X  = 157;
	private static final float LOGO_Y  =   0;
	private static final float YES_X = 243;
	private static final float YES_Y = 260;
    private static final float DELTA_BOX_X = 31;
	private static final float DELTA_SOUND_X = 516;
	private static final float BG_BUTTON_X = 229;
	private static final float BG_BUTTON_Y = 176;
	/**
	 * The two boxes get velocities of opposite sign and their own offsets, all passed straight to
	 * BoxMovingSprite.
	 */
	private static final float BOX_BIG_VELOCITY  = -8;
	private static final float BOX_SMALL_VELOCITY = 4;
	private static final float BOX_BIG_OFFSET  = 10;
	private static final float BOX_SMALL_OFFSET  = 5;
	private static final float BOX_SMALL_X   = 410;
	/**
	 * BOX_SMALL_Y is 313 + 5 = 318, and the small box is built at BOX_SMALL_Y - BOX_SMALL_OFFSET,
	 * so it starts at y = 313.
	 */
	private static final float BOX_SMALL_Y   = 313 + BOX_SMALL_OFFSET;
	private static final float BOX_BIG_Y     = 233;
	private static final float YES_SOUND_X = 3;
	private static final float YES_SOUND_Y = 431;

	/**
	 * Layer indices 0 to 5; the constructor's super call passes 6, and getLayer is called with
	 * each of these.
	 */
	private static final int BG_LAYER = 0;
	private static final int LOGO_LAYER = 1;
	private static final int ANIMATE_LAYER = 2;
	private static final int BUTTON_LAYER = 3;
	private static final int QUIT_BOX_LAYER = 4;
	private static final int CONFIRM_SOUND_LAYER = 5;
	
	private static final String POP_UP = "sound_pop_up";

	// ===========================================================
	// Instance Variables
	// ===========================================================


	// textures and texture regions
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mLogoTextureRegion;
	private TextureRegion mBackgroundBoxTextureRegion;
	private TiledTextureRegion mButtonYesTextureRegion;
	private TiledTextureRegion mButtonNoTextureRegion;
	private TiledTextureRegion mButtonInfoTextureRegion;
	private TiledTextureRegion mButtonMusicTextureRegion;
	private TiledTextureRegion mButtonPlayTextureRegion;
	private TiledTextureRegion mButtonHighScoreTextureRegion;
	private TiledTextureRegion mButtonHelpTextureRegion;
	private TiledTextureRegion mButtonQuitTextureRegion;
	private TiledTextureRegion mButtonMoreGameTextureRegion;
	private TiledTextureRegion mButtonSettingTextureRegion;
	private TextureRegion mBoxBigTextureRegion;
	private TextureRegion mBoxSmallTextureRegion;
	private TextureRegion mBGButtonTextureRegion;
	private TextureRegion mTextSoundTextureRegion;
	
	
	/**
	 * Read once from the activity in the constructor; enableAnimation receives its negation, so
	 * true leaves both boxes without physics updates.
	 */
	private boolean isDisableAnimated;
	

	protected TextSprite testTextSprite;
	
	// sprites, texts
	private Sprite mSpriteForBackground;
	private Sprite mSpriteForBoxQuit;
	private Sprite mSpriteLogo;
	private Sprite mSpriteBGButton;
	private Sprite mSpriteTextSound;
	private BoxMovingSprite mBoxSmallSprite;
	private BoxMovingSprite mBoxBigSprite;

	// buttons
	private Button btYes;
	private Button btNo;
	private Button btPlay;
	private Button btInfo;
	private Button btHighscore;
	private Button btHelp;
	private Button btQuit;
	private Button btMoregame;
	private Button btSetting;
	private Button btSoundYes;
	private Button btSoundNo;

    public ToggleButton btMusic;
	public Music mMusic;
	
	
	// need this list to add into scene's box listener
	private ArrayList<Component> boxListButton = new ArrayList<Component>();
	// box listener
	private BoxListener mBoxListener;
	
	private SokobanActivity context;
	private com.fenlaro.sokoban.resource.ResouceManager ttMng;

	public MainMenuScene(Engine engine, SokobanActivity mContext) {
		
		super(engine, 6);
		
		this.setName("mainMenuScene");
		
		this.context = mContext;
		// The cast to ResouceManager gives access to loadTT, unLoadTT and the per-scene texture
		// lists used by setChildScene and clearChildScene.
		this.ttMng = (ResouceManager)context.getGameResourceManager();
		this.isDisableAnimated = this.context.getDisableAnimation();
		createUI();
	}
	
	@Override
	public void clearChildScene() {
		// The unload list is taken from the child before it is destroyed and detached. updateFirstTimeVisibility
		// then shows the logo, boxes and buttons again, which were hidden when the child opened.
		ttMng.unLoadTT(ttMng.getUnloadTexture(getChildScene()));
		getChildScene().destroy();
		this.updateFirstTimeVisibility();
		super.clearChildScene();
	}
	
	@Override
	public void setChildScene(Scene pChildScene) {
		// Textures listed for the child are loaded before it is attached, so the child can draw at
		// once; clearChildScene releases the same scene's list.
		ttMng.loadTT(ttMng.getLoadTexture(pChildScene));
		super.setChildScene(pChildScene);
	}

	private void createUI() {
		// initialize resource
		initResource();
		// The background is stretched to the full 720 by 480 camera, whatever the region's own
		// size.
		mSpriteForBackground = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mBackgroundTextureRegion);
		getLayer(BG_LAYER).addEntity(mSpriteForBackground);

		mSpriteLogo = new Sprite(LOGO_X, LOGO_Y, mLogoTextureRegion);
		getLayer(LOGO_LAYER).addEntity(mSpriteLogo);
		
		
		// The sound prompt text is centred: x = (720 - width) / 2, so a 400-pixel-wide region sits
		// at x = 160, and y is worked out the same way against 480.
		mSpriteTextSound = new Sprite((CAMERA_WIDTH - mTextSoundTextureRegion.getWidth())/2,
				(CAMERA_HEIGHT - mTextSoundTextureRegion.getHeight())/2,mTextSoundTextureRegion);
		getLayer(CONFIRM_SOUND_LAYER).addEntity(mSpriteTextSound);
		
		
		btSoundYes = new Button(context, YES_SOUND_X, YES_SOUND_Y, mButtonYesTextureRegion, "", null);
		btSoundYes.setId("ButtonSoundYes");
		this.addComponent(btSoundYes, CONFIRM_SOUND_LAYER);
		
		btSoundYes.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				mSpriteTextSound.setVisible(false);
				
				// The first-run flag is cleared before updateFirstTimeVisibility so the layer toggle reads the
				// new value.
				context.setFirstTime(false);
                updateFirstTimeVisibility();
				// btMusic is assigned further down in createUI, but this listener only runs on a
				// touch after construction, so it is set by then; selecting it keeps the toggle in
				// step with the stored choice.
				context.setBackgroundMusic(true);
				context.setSoundEffect(true);
                btMusic.setSelected(true);
			}
		});
		
		// The No button sits 516 pixels right of the Yes button's edge: with a 120-pixel-wide Yes
		// button it lands at x = 3 + 120 + 516 = 639.
		btSoundNo = new Button(context,YES_SOUND_X + btSoundYes.getWidth() + DELTA_SOUND_X, YES_SOUND_Y, mButtonNoTextureRegion, "", null);
		btSoundNo.setId("ButtonSoundNo");
		this.addComponent(btSoundNo, CONFIRM_SOUND_LAYER);
		
		btSoundNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				// Same order as the Yes path, but music and effects are both turned off and the
				// toggle deselected; the prompt sprite is hidden only through its layer.
				context.setFirstTime(false);
                updateFirstTimeVisibility();
				context.setBackgroundMusic(false);
				context.setSoundEffect(false);
                btMusic.setSelected(false);
            }
		});

		mBoxBigSprite = new BoxMovingSprite(0, BOX_BIG_Y, mBoxBigTextureRegion, BOX_BIG_VELOCITY, BOX_BIG_OFFSET);
		getLayer(ANIMATE_LAYER).addEntity(mBoxBigSprite);
		
		mBoxSmallSprite = new BoxMovingSprite(BOX_SMALL_X, BOX_SMALL_Y - BOX_SMALL_OFFSET, mBoxSmallTextureRegion, BOX_SMALL_VELOCITY, BOX_SMALL_OFFSET);
		getLayer(ANIMATE_LAYER).addEntity(mBoxSmallSprite);
		
		// Called only after both box sprites exist, since enableAnimation dereferences both.
		this.enableAnimation(!isDisableAnimated);

		mSpriteBGButton = new Sprite(BG_BUTTON_X, BG_BUTTON_Y, mBGButtonTextureRegion);
		getLayer(BUTTON_LAYER).addEntity(mSpriteBGButton);

		// create button
		
		btPlay = new Button(context, PLAY_X, PLAY_Y, mButtonPlayTextureRegion, "", null);
		btPlay.setId("ButtonPlay");
		this.addComponent(btPlay, this.getLayer(BUTTON_LAYER));
		
		btPlay.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				context.setScene("mapCollectionScene");
			}
		});

		btHelp = new Button(context, HELP_X, HELP_Y, mButtonHelpTextureRegion, "", null);
		btHelp.setId("ButtonHelp");
		this.addComponent(btHelp, this.getLayer(BUTTON_LAYER));
		
		btHelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
                context.setScene("TUTORIAL_SCENE");
			}
		});
		
		// setting button opens the configuration scene
		btSetting = new Button(context, HELP_X, HELP_Y + btHelp.getHeight() + DELTA_Y, mButtonSettingTextureRegion, "", null);
		btSetting.setId("Setting");
		this.addComponent(btSetting, this.getLayer(BUTTON_LAYER));
		
		btSetting.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				// Menu buttons, animation and logo are hidden before the child is attached;
				// clearChildScene brings them back through updateFirstTimeVisibility. A new
				// SettingScene is built on every press.
				setMenuButtonVisible(false);
				getLayer(ANIMATE_LAYER).setVisible(false);
				getLayer(LOGO_LAYER).setVisible(false);
				SettingScene mSettingScene = new SettingScene(engine, context);
				setChildScene(mSettingScene);
			}
		});
		
		btHighscore = new Button(context, HELP_X, btSetting.getY() + btSetting.getHeight() + DELTA_Y, mButtonHighScoreTextureRegion, "", null);
		btHighscore.setId("HighScore");
		this.addComponent(btHighscore, this.getLayer(BUTTON_LAYER));
		
		btHighscore.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component source,
					TouchEvent sceneTouchEvent) {
				context.setScene("HIGHSCORE_SCENE");
			}
		});
		
		
		btQuit = new Button(context, QUIT_X, QUIT_Y, mButtonQuitTextureRegion, "", null);
		btQuit.setId("ButtonQuit");
		this.addComponent(btQuit, this.getLayer(BUTTON_LAYER));
		
		btQuit.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				showQuitConfirmBox();
			}
		});

		// Bottom-row buttons are chained left to right: More games starts 12 pixels after Quit's
		// right edge, and Info likewise after the music toggle.
		btMoregame = new Button(context, btQuit.getX() + btQuit.getWidth() + DELTA_X, QUIT_Y, mButtonMoreGameTextureRegion, "", null);
		btMoregame.setId("MoreGame");
		this.addComponent(btMoregame, this.getLayer(BUTTON_LAYER));
		
		btMoregame.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				context.setScene("MOREGAMES_SCENE");
			}
		});
		
		btMusic = new ToggleButton(context, MUSIC_X, MUSIC_Y, mButtonMusicTextureRegion, "", null);
		btMusic.setId("Music");
		this.addComponent(btMusic, this.getLayer(BUTTON_LAYER));

        btMusic.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
                // One toggle drives both background music and sound effects.
                context.setBackgroundMusic(btMusic.isSelected());
                context.setSoundEffect(btMusic.isSelected());
            }
        });

        // Only the on state is applied here; when music is off the toggle keeps whatever state
        // ToggleButton starts in.
        if(context.getBackgroundMusic()) {
            btMusic.setSelected(true);
        }


		btInfo = new Button(context, btMusic.getX() + btMusic.getWidth()
				+ DELTA_X, QUIT_Y, mButtonInfoTextureRegion, "", null);
		btInfo.setId("Info");
		this.addComponent(btInfo, this.getLayer(BUTTON_LAYER));
		
		btInfo.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				setMenuButtonVisible(false);
				getLayer(ANIMATE_LAYER).setVisible(false);
				getLayer(LOGO_LAYER).setVisible(false);
				// Same hide-then-attach sequence as Settings, with a fresh AboutUsScene each time;
				// its back button returns through clearChildScene.
				AboutUsScene mAboutUsScene = new AboutUsScene(engine,	context);
				setChildScene(mAboutUsScene);
			}
		});

		// initialize quit box
		mSpriteForBoxQuit = new Sprite((CAMERA_WIDTH - mBackgroundBoxTextureRegion.getWidth())/2, BG_BUTTON_Y,
				mBackgroundBoxTextureRegion);
		getLayer(QUIT_BOX_LAYER).addEntity(mSpriteForBoxQuit);

		// create button Yes
		btYes =	new Button(context, YES_X, YES_Y, mButtonYesTextureRegion.clone(), "", null);
		btYes.setId("ButtonYes");
		// These two go in as plain entities rather than through addComponent and are collected in
		// boxListButton for mBoxListener instead.
		getLayer(QUIT_BOX_LAYER).addEntity(btYes);
		boxListButton.add(btYes);

		btYes.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				// Music is released only when mMusic is set, sounds always, and then the activity
				// finishes.
				if (mMusic != null)
					engine.getMusicManager().releaseAll();
				engine.getSoundManager().releaseAll();
				context.finish();
			}
		});

		// create button No
		btNo = new Button(context, YES_X + btYes.getWidth() + DELTA_BOX_X, YES_Y,
				mButtonNoTextureRegion.clone(), "", null);
		btNo.setId("ButtonNo");
		getLayer(QUIT_BOX_LAYER).addEntity(btNo);
		boxListButton.add(btNo);

		btNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				// Reverses showQuitConfirmBox: hides the box, deactivates its listener and shows
				// the buttons; logo and animation stay as they were, since opening the box did not
				// touch them.
				getLayer(QUIT_BOX_LAYER).setVisible(false);
				mBoxListener.setActivate(false);
				setMenuButtonVisible(true);
			}
		});

		// Built after both buttons are in the list, and stays inactive until showQuitConfirmBox
		// activates it.
		mBoxListener = new BoxListener(boxListButton);
		mBoxListener.setPriority(1);
		this.addOnSceneTouchListener(mBoxListener);
		
		// Runs last, after every layer is filled, to set the starting visibility; the quit box
		// starts hidden here.
		this.updateFirstTimeVisibility();
	}
	
	/**
	 * Sets layers from the activity's first-run flag: when true only the sound prompt shows over
	 * the background, otherwise logo, animation and menu buttons show and the prompt hides. The
	 * quit box is hidden in both cases, and the background layer is never touched. Called at
	 * construction, after either prompt answer and on closing a child scene.
	 */
	public void updateFirstTimeVisibility() {
		boolean firstTime = context.isFirstTime();
		getLayer(CONFIRM_SOUND_LAYER).setVisible(firstTime);
		getLayer(LOGO_LAYER).setVisible(!firstTime);
		getLayer(ANIMATE_LAYER).setVisible(!firstTime);
		this.setMenuButtonVisible(!firstTime);
		getLayer(QUIT_BOX_LAYER).setVisible(false);
	}
	
	public void setMenuButtonVisible(boolean flag) {
		this.getLayer(BUTTON_LAYER).setVisible(flag);
	}
	
	public void showQuitConfirmBox() {
		// The quit box cannot open while the first-run prompt is visible; otherwise a pop-up sound
		// plays, the buttons hide and the box listener is activated before the box shows.
		if (!this.getLayer(CONFIRM_SOUND_LAYER).isVisible()) {
			context.getGameResourceManager().playSound(POP_UP);
			this.setMenuButtonVisible(false);
			mBoxListener.setActivate(true);
			getLayer(QUIT_BOX_LAYER).setVisible(true);
		}
	}

	/**
	 * Must run before any sprite is built, as createUI reads region sizes; each key must name a
	 * region of the cast type or a ClassCastException follows.
	 */
	private void initResource() {
		mBackgroundTextureRegion = 
			(TextureRegion) ttMng.getTextureRegion("menuBackgroundTextureRegion");
		mBackgroundBoxTextureRegion = 
			(TextureRegion) ttMng.getTextureRegion("menuBackgroundBoxTextureRegion");
		mButtonYesTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonYesTextureRegion");
		mButtonNoTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonNoTextureRegion");
		mButtonInfoTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonInfoTextureRegion");
		mButtonMusicTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonMusicTextureRegion");
		mButtonPlayTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonPlayTextureRegion");
		mButtonHighScoreTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonHighScoreTextureRegion");
		mButtonHelpTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonHelpTextureRegion");
		mButtonQuitTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonQuitTextureRegion");
		mButtonMoreGameTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonMoreGameTextureRegion");
		mButtonSettingTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("menuButtonSettingTextureRegion");
		mLogoTextureRegion = 
			(TextureRegion)ttMng.getTextureRegion("menuLogo");
		mTextSoundTextureRegion = 
			(TextureRegion) ttMng.getTextureRegion("menuTextSoundConfirmTextureRegion");
		mBoxSmallTextureRegion = 
			(TextureRegion)ttMng.getTextureRegion("menuAnimBoxSmall");
		mBoxBigTextureRegion = 
			(TextureRegion)ttMng.getTextureRegion("menuAnimBoxBig");
		mBGButtonTextureRegion = 
			(TextureRegion)ttMng.getTextureRegion("menuBGButton");

	}
	
	/**
	 * Turns physics updates on or off for both boxes; it does not change their visibility.
	 */
	public void enableAnimation(boolean isEnable) {
		this.mBoxSmallSprite.setUpdatePhysics(isEnable);
		this.mBoxBigSprite.setUpdatePhysics(isEnable);
	}
}
