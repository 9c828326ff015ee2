/*
 * Builds the in-game pause menu on two layers. Layer 0 holds the board and a column of six buttons
 * (Resume, Restart, Setting, Next, Previous, Quit). Layer 1 holds the quit confirmation box, which
 * stays hidden until Quit swaps the two layers' visibility. The constructor reads the current
 * collection status to decide whether Next and Previous are enabled. Every action looks up the
 * engine's current scene as a SokobanGameScene and usually ends by clearing its child scene, which
 * closes the menu.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SettingScene;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapStatus;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuIngameScene extends GUIScene {

	private static final int OFFSET_X = 251;
	private static final int OFFSET_Y = 71;
	private static final int OFFSET_BUTTON_X = 290;
	private static final int OFFSET_BUTTON_Y = 89;

	/**
	 * Vertical step between stacked buttons. Starting at y 89, the buttons land at 89, 140, 191,
	 * 242, 293 and 344.
	 */
	private static final int DELTA_BUTTON_Y = 51;

	private static final int OFFSET_QUITBOX_X = 221;
	private static final int OFFSET_QUITBOX_Y = 162;

	private static final int DELTA_YES_X = 26;
	private static final int DELTA_YES_Y = 94;

	private static final int BUTTON_LAYER = 0;
	/**
	 * The super call asks for 2 layers, matching these indices 0 and 1.
	 */
	private static final int QUIT_BOX_LAYER = BUTTON_LAYER + 1;
    
    public static final String POP_UP = "sound_pop_up";

	private Sprite mSpriteBoxMenuIngame;
	private TextureRegion mBGMenuIngameTextureRegion;
	private Button mButtonResume;
	private TiledTextureRegion mButtonResumeTextureRegion;
	
	private Button mButtonRestart;
	private TiledTextureRegion mButtonRestartTextureRegion;
	
	private Button mButtonSetting;
	private TiledTextureRegion mButtonSettingTextureRegion;
	
	private Button mButtonNext;
	private TiledTextureRegion mButtonNextStageTextureRegion;
	
	private Button mButtonPrev;
	private TiledTextureRegion mButtonPrevStageTextureRegion;
	
	private Button mButtonQuit;
	private TiledTextureRegion mButtonQuitTextureRegion;

	private Sprite mBoardQuitSprite;
	private TextureRegion mBoardQuitTextureRegion;

	private Button mButtonYes;
	private TiledTextureRegion mButtonYesTextureRegion;

	private Button mButtonNo;
	private TiledTextureRegion mButtonNoTextureRegion;
	private ResouceManager ttMng;
	
	private SokobanActivity mContext;
	
	/**
	 * Map ids are 1-based strings, while this list is 0-based.
	 */
	private ArrayList<MapStatus> mMapStatus; //status of all map in collection
	private String currentMapId; // current Map play
	private int numberMap;
	private String finishMap;

	public MenuIngameScene(Engine engine, SokobanActivity context) {
		super(engine, "INGAME_MENU_SCENE", 2);
		
		this.ttMng = (ResouceManager) context.getGameResourceManager();
		this.mContext = context;
		
		CollectionStatus mCollectionStatus = context.getGameStatusManager().getCurrentStatus();
		currentMapId = mCollectionStatus.getCurrentMapId();
		mMapStatus = mCollectionStatus.getMapStatus();
		numberMap = mCollectionStatus.getNumberMap();
		// Map id "3" reads the entry at index 2. A non-numeric id makes Integer.parseInt throw
		// NumberFormatException, and an id above the list size throws IndexOutOfBoundsException.
		finishMap = mMapStatus.get(Integer.parseInt(currentMapId) -1).getStatusFinishMap(); //status current map cleared or not
		createUI();
	}

	private void createUI() {
		initResource();

		// create board 
		mSpriteBoxMenuIngame = new Sprite(OFFSET_X, OFFSET_Y,
				mBGMenuIngameTextureRegion);
		getLayer(BUTTON_LAYER).addEntity(mSpriteBoxMenuIngame);

		// create button 
		mButtonResume = new Button(mContext, OFFSET_BUTTON_X,
				OFFSET_BUTTON_Y, mButtonResumeTextureRegion, "", null);
		mButtonResume.setId("Resume");
		addComponent(mButtonResume, getLayer(BUTTON_LAYER));
		mButtonResume.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// resume stop watch time
				SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
				// Resume starts the game clock running again and closes the menu. It does not
				// touch the stage.
				ingameScene.getControlPanel().resumeClock();
				ingameScene.clearChildScene();
			}
		});
		
		//button restart
		mButtonRestart = new Button(mContext, OFFSET_BUTTON_X,
				mButtonResume.getY() + DELTA_BUTTON_Y, mButtonRestartTextureRegion, "", null);
		mButtonRestart.setId("Restart");
		addComponent(mButtonRestart, getLayer(BUTTON_LAYER));
		mButtonRestart.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// restart game
				SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
				// Restart reloads the stage and resets the clock, as the Replay button in the lose
				// popup does.
				ingameScene.getIngameLayer().replayStage();
				ingameScene.getControlPanel().resetClock();
				ingameScene.clearChildScene();
			}
		});
		
		//button setting
		mButtonSetting = new Button(mContext, OFFSET_BUTTON_X,
				mButtonRestart.getY() + DELTA_BUTTON_Y, mButtonSettingTextureRegion, "", null);
		mButtonSetting.setId("Setting");
		addComponent(mButtonSetting, getLayer(BUTTON_LAYER));
		mButtonSetting.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				SettingScene mSettingScene = new SettingScene(engine, mContext);
                SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
                // The settings scene becomes the game scene's child in place of this menu.
                ingameScene.setChildScene(mSettingScene);
			}
		});

		//next stage button
		mButtonNext = new Button(mContext, OFFSET_BUTTON_X,
				mButtonSetting.getY() + DELTA_BUTTON_Y, mButtonNextStageTextureRegion,
				"", null);
		mButtonNext.setId("NextStage");
		addComponent(mButtonNext, getLayer(BUTTON_LAYER));
		// The enable state is computed right after the button is added, from values the
		// constructor fixed. It is not recomputed while the menu stays open.
		updateStatusButtonNext();
		mButtonNext.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
				// Next and Previous change the stage and close the menu without touching the
				// clock.
				ingameScene.getIngameLayer().nextStage();
				ingameScene.clearChildScene();
			}
		});
		
		//prev button 
		mButtonPrev = new Button(mContext, OFFSET_BUTTON_X,
				mButtonNext.getY() + DELTA_BUTTON_Y, mButtonPrevStageTextureRegion,
				"", null);
		mButtonPrev.setId("PrevStage");
		addComponent(mButtonPrev, getLayer(BUTTON_LAYER));
		updateStatusButtonPrev();
		mButtonPrev.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
				ingameScene.getIngameLayer().prevStage();
				ingameScene.clearChildScene();
			}
		});
		
		//button quit
		mButtonQuit = new Button(mContext, OFFSET_BUTTON_X,
				mButtonPrev.getY() + DELTA_BUTTON_Y, mButtonQuitTextureRegion, "",
				null);
		mButtonQuit.setId("Quit");
		addComponent(mButtonQuit, getLayer(BUTTON_LAYER));
		mButtonQuit.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
                mContext.getGameResourceManager().playSound(POP_UP);
				// Quit does not close the menu. It hides the button layer and shows the
				// confirmation layer, so only the Yes and No buttons remain visible.
				getLayer(BUTTON_LAYER).setVisible(false);
				getLayer(QUIT_BOX_LAYER).setVisible(true);
			}
		});

		// create board quit
		mBoardQuitSprite = new Sprite(OFFSET_QUITBOX_X, OFFSET_QUITBOX_Y,
				mBoardQuitTextureRegion);
		getLayer(QUIT_BOX_LAYER).addEntity(mBoardQuitSprite);

		// button yes
		mButtonYes = new Button(mContext, OFFSET_QUITBOX_X + DELTA_YES_X,
				OFFSET_QUITBOX_Y + DELTA_YES_Y, mButtonYesTextureRegion, "", null);
		mButtonYes.setId("Yes");

		addComponent(mButtonYes, getLayer(QUIT_BOX_LAYER));
		mButtonYes.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				//clear main scene
				SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
				// The menu is cleared first, and then the activity switches to the map collection
				// scene.
				ingameScene.clearChildScene();
				//set to select Stage Scene
				mContext.setScene("mapCollectionScene");
			}
		});

		//button no
		mButtonNo = new Button(mContext, OFFSET_QUITBOX_X + DELTA_YES_X * 2 + mButtonYes.getWidth(),
				OFFSET_QUITBOX_Y + DELTA_YES_Y, mButtonNoTextureRegion, "", null);
		mButtonNo.setId("No");
		addComponent(mButtonNo, getLayer(QUIT_BOX_LAYER));
		mButtonNo.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				// resume play
				SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
				// No behaves like Resume: it closes the whole menu and does not just return to the
				// button layer.
				ingameScene.getControlPanel().resumeClock();
				ingameScene.clearChildScene();
			}
		});
		// Hidden last, once its contents exist, so the menu opens showing only the button column.
		getLayer(QUIT_BOX_LAYER).setVisible(false);
	}

	private void initResource() {
		mBGMenuIngameTextureRegion = ttMng
				.getTextureRegion("igMenuBGMenuIngameTextureRegion");
		mButtonResumeTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMenuButtonResumeTextureRegion");
		mButtonRestartTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMenuButtonRestartTextureRegion");
		mButtonSettingTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMenuButtonSettingTextureRegion");
		mButtonQuitTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMenuButtonQuitTextureRegion");
		mButtonYesTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMenuButtonYesTextureRegion");
		mButtonNoTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMenuButtonNoTextureRegion");
		mBoardQuitTextureRegion = ttMng
				.getTextureRegion("igMenuBoardQuitTextureRegion");
		mButtonNextStageTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMenuButtonNextStageTextureRegion");
		mButtonPrevStageTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("igMenuButtonPrevStageTextureRegion");
	}
	
	private void updateStatusButtonPrev(){
		// A plain string comparison, so only the exact id "1" disables Previous.
		if(currentMapId.equals("1")){
			mButtonPrev.setEnable(false);
		}else{
			mButtonPrev.setEnable(true);
			mButtonPrev.setStatus(0);
		}
	}
	
	private void updateStatusButtonNext(){
		int currentMap = Integer.parseInt(currentMapId);
		// All three conditions must hold. With 10 maps, map 10 is disabled, map 4 is disabled
		// unless its status is "yes", and map 4 with status "yes" is enabled.
		if(currentMap >=1 && finishMap.equals("yes") && currentMap < numberMap){
			mButtonNext.setEnable(true);
			mButtonNext.setStatus(0);
		}else{
			mButtonNext.setEnable(false);
		}
	}
}
