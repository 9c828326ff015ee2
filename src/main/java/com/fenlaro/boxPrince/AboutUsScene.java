/*
 * Builds an about screen shown as a child of the main menu: a board with separate top and bottom
 * caps, a logo, a back button and a RunTextSprite holding the content. The constructor stores the
 * resource manager, then createUI calls initResource to fetch each region by name before any
 * sprite is built, since sprite positions read those regions. The back button asks the engine's
 * current scene, cast to MainMenuScene, to clear its child, which is how this scene is closed.
 */
package com.fenlaro.boxPrince;

import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.RunTextSprite;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class AboutUsScene  extends GUIScene{
	
	private static final float OFFSET_BOARD_X		  = 212;
	private static final float OFFSET_BOARD_Y		  =  34;
	private static final float OFFSET_LOGO_X   		  =  0;
	private static final float OFFSET_CONTENT_X			  = 358;
	private static final float OFFSET_CONTENT_Y			  = 133;
	private static final float OFFSET_BACK_BUTTON_X    	  =  3;
	private static final float OFFSET_BACK_BUTTON_Y    	  = 430;
	private static final int  CAMERA_HEIGHT    			  = 480;
	
	// textures and texture regions
	private TextureRegion mAboutBoardTextureRegion;
	private TextureRegion mAboutBoardTopTextureRegion;
	private TextureRegion mAboutBoardBottomTextureRegion;
	private TextureRegion mAboutContentTextureRegion;
	private TextureRegion mAboutGameLogoTextureRegion;
	private TiledTextureRegion mAboutBackButtonTextureRegion;
	
	// sprites, texts
	private Sprite mSpriteAboutBoard;
	private Sprite mSpriteAboutBoardTop;
	private Sprite mSpriteAboutBoardBottom;
	private Sprite mSpriteAboutGameLogo;
	
	private RunTextSprite mContentSprite;
	
	private Button mAboutBackButton;
	
	
	private BaseGameActivity context  ;
	private IGameResourceManager ttMng;
	
	public AboutUsScene(Engine engine, BaseGameActivity context) {
		super(engine, "ABOUT_US_SCENE", 3);
		
		// Both fields must be set before createUI runs, because initResource reads ttMng and the
		// Button constructor takes context.
		this.ttMng = context.getGameResourceManager();
		this.context = context;
		
		createUI();
	}

	private void createUI() {
		initResource();
			
		mSpriteAboutBoard       = new Sprite(OFFSET_BOARD_X,   OFFSET_BOARD_Y, 
						mAboutBoardTextureRegion);
		
		getBottomLayer().addEntity(mSpriteAboutBoard);
		// The top and bottom caps sit one pixel left of the board, at x = 211, and go on the top
		// layer while the board and logo go on the bottom layer.
		mSpriteAboutBoardTop	= new Sprite(OFFSET_BOARD_X - 1, 0, 
				mAboutBoardTopTextureRegion);
		getTopLayer().addEntity(mSpriteAboutBoardTop);
		// The bottom cap's y is 480 minus its region height, so its lower edge meets the screen
		// bottom; a 40-pixel-high region lands at y = 440.
		mSpriteAboutBoardBottom	= new Sprite(OFFSET_BOARD_X -1, 
				CAMERA_HEIGHT - mAboutBoardBottomTextureRegion.getHeight(), 
				mAboutBoardBottomTextureRegion);
		getTopLayer().addEntity(mSpriteAboutBoardBottom);
		mSpriteAboutGameLogo	= new Sprite(OFFSET_LOGO_X, 34, 
				mAboutGameLogoTextureRegion);
		getBottomLayer().addEntity(mSpriteAboutGameLogo);
		

		mAboutBackButton = new Button(context, OFFSET_BACK_BUTTON_X, OFFSET_BACK_BUTTON_Y,
				mAboutBackButtonTextureRegion, "", null);
		mAboutBackButton.setId("BackButton");
		this.addComponentToBottomLayer(mAboutBackButton);
		mAboutBackButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source, TouchEvent sceneTouchEvent) {
				// The cast holds only while the engine's current scene is a MainMenuScene; any
				// other scene throws ClassCastException here.
				MainMenuScene menuScene = (MainMenuScene) engine.getScene();
				menuScene.clearChildScene();
			}
		});
		
		mContentSprite	= new RunTextSprite(OFFSET_CONTENT_X, OFFSET_CONTENT_Y, 
				mAboutContentTextureRegion);
		mContentSprite.setId("ContentSprite");
		this.addComponent(mContentSprite, this.getLayer(1));
	}
	
	/**
	 * Each key must name a region of the cast type: the back button needs a TiledTextureRegion and
	 * the rest plain TextureRegions, and a mismatch throws ClassCastException.
	 */
	private void initResource() {
		mAboutBoardTextureRegion = 
			(TextureRegion) ttMng.getTextureRegion("aboutBoardTextureRegion");
		mAboutBoardTopTextureRegion = 
			(TextureRegion) ttMng.getTextureRegion("aboutBoardTopTextureRegion");
		mAboutBoardBottomTextureRegion = 
			(TextureRegion) ttMng.getTextureRegion("aboutBoardBottomTextureRegion");
		mAboutContentTextureRegion = 
			(TextureRegion) ttMng.getTextureRegion("aboutContentTextureRegion");
		mAboutGameLogoTextureRegion =   
			(TextureRegion) ttMng.getTextureRegion("aboutGameLogoTextureRegion");
		mAboutBackButtonTextureRegion = 
			(TiledTextureRegion) ttMng.getTextureRegion("aboutBackButtonTextureRegion");
	}

}
