/*
 * Sets up the in-game scene with five layers: index 1 holds the themed background, 2 the play
 * layer, 3 the left control panel, 4 the quit box, and 0 is reserved for a menu layer. A child
 * scene, when present, takes every touch and has its textures loaded when it is attached and
 * unloaded before it is removed. Without a child scene, touches go to the registered listeners in
 * order until one reports the event as handled. D-pad input is passed on to the play layer as a
 * move character.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SokobanGameScene extends Scene {

	public static final String LEVEL_COMPLETE = "Level Complete";
	public static final String STAGE_COMPLETE = "Stage Complete";
	private ResouceManager ttMng;
	private SokobanActivity mContext;
	private TextureRegion mBackgroundTextureRegion;
	private LeftControlPanelLayer mLeftPanel;
	private QuitBoxLayer mQuitBox; 
	private Engine mEngine;
	private InGameLayer mInGameLayer;
	public Music mMusic;
	private String theme;
	
	public SokobanGameScene(SokobanActivity pContext, Engine pEngine) {
		// Five layers, indexed 0 to 4 by the setters below.
		super(pEngine, "inGameScene", 5);
		
		// Any failure reading the current status, including a missing status, falls back to the
		// "master" theme.
		try {
			theme = pContext.getGameStatusManager().getCurrentStatus()
					.getType();
		} catch (Exception e) {
			theme = "master";
		}
		
		this.mEngine = pEngine;
		this.mContext = pContext;
		this.ttMng = (ResouceManager) pContext.getGameResourceManager();
		// The theme chooses which version of the background texture is used.
		this.mBackgroundTextureRegion = pContext
				.getGameResourceManager().getTextureRegion(
				"igBackgroundTextureRegion", theme);
		setMainBackground(new Sprite(0,0,mBackgroundTextureRegion));

		mInGameLayer = new InGameLayer(pContext, pEngine, this);

		setIngameLayer(mInGameLayer);
		
		// The control panel must exist before the quit box is hidden, because
		// QuitBoxLayer.setVisible(false) resumes the clock through getControlPanel().
		mLeftPanel = new LeftControlPanelLayer(pEngine, pContext, this);
		setLeftControlPanelLayer(mLeftPanel);
		
		mQuitBox = new QuitBoxLayer(pEngine,pContext, this);
		mQuitBox.setVisible(false);
		setQuitBoxLayer(mQuitBox);
		
	}
	
	public LeftControlPanelLayer getControlPanel() {
		return mLeftPanel;
	}
	
	public void clearChildScene() {

		// Textures are released and the child destroyed before super.clearChildScene runs, while
		// getChildScene still returns the child.
		ttMng.unLoadTT(ttMng.getUnloadTexture(getChildScene()));
		getChildScene().destroy();

		super.clearChildScene();
	}
	
	public void setChildScene(Scene pChildScene) {
		
		// Loads the child's textures before it is attached, so it has them from the first frame it
		// is shown.
		ttMng.loadTT(ttMng.getLoadTexture(pChildScene));
		super.setChildScene(pChildScene);
	}
	
	public void setMenuLayer(ILayer menuLayer) {	
		this.setLayer(menuLayer, 0);
	}
	
	public void setLeftControlPanelLayer(LeftControlPanelLayer mPanel) {
		this.setLayer(mPanel, 3);
	}
	
	public void setMainBackground(Sprite background) {
		this.getLayer(1).addEntity(background);
	}
	
	public void setIngameLayer(ILayer inGameLayer) {
		this.setLayer(inGameLayer, 2);
	}

	public QuitBoxLayer getQuitBoxLayer() {
		return mQuitBox;
	}
	
	public void setQuitBoxLayer(QuitBoxLayer mQuitBox) {
		this.setLayer(mQuitBox, 4);
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
	
	public InGameLayer getIngameLayer() {
		return mInGameLayer;
	}

	/**
	 * The key code is narrowed to a char before being passed to the play layer.
	 */
	public void setAction(int dePadKey) {
		mInGameLayer.updateMove((char) dePadKey);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (mChildScene != null) {
			return mChildScene.onSceneTouchEvent(pSceneTouchEvent);
		} else {
			boolean handled = false;
			if (mOnSceneTouchListener != null) {
				int lenght = mOnSceneTouchListener.size();
				// Listeners are tried in list order and the loop stops at the first one returning
				// true; the rest never see that event.
				for (int k = 0; k < lenght; k++) {
					Scene.IOnSceneTouchListener listener = this.mOnSceneTouchListener
							.get(k);
					if (listener.onSceneTouchEvent(this,
							pSceneTouchEvent)) {
						handled = true;
						break;
					}
				}
			}
			return handled;
		}
	}
}
