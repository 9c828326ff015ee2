/*
 * Builds an in-game quit confirmation panel: a board sprite with a Yes button that switches the
 * activity to "mapCollectionScene" and a No button that hides the panel again. Both buttons are
 * kept in a list handed to a BoxListener, which is registered as a touch listener on the owning
 * scene. Showing or hiding the layer turns that listener on or off and pauses or resumes the
 * scene's control panel clock, so touches reach the buttons only while the box is visible.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.BoxListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class QuitBoxLayer extends DynamicCapacityLayer {

	/**
	 * Board top-left in scene coordinates; the Yes button sits DELTA_YES_X/DELTA_YES_Y from it, at
	 * (247, 256).
	 */
	private final static int OFFSET_QUITBOX_X = 221;
	private final static int OFFSET_QUITBOX_Y = 162;
	private final static int DELTA_YES_X = 26;
	private final static int DELTA_YES_Y = 94;

	private IGameResourceManager ttMng;
	/**
	 * Buttons handed to the BoxListener, which is what routes scene touches to them.
	 */
	private ArrayList<Component> boxListButton = new ArrayList<Component>();
	private TextureRegion mBoardQuitTextureRegion;
	private TiledTextureRegion mButtonYesTextureRegion;
	private TiledTextureRegion mButtonNoTextureRegion;
	private Sprite mBoardQuitSprite;
	private Button mButtonYes;
	private Button mButtonNo;
	private SokobanGameScene mScene;
	private BoxListener mBoxListener;

	private SokobanActivity context;

	/**
	 * Keeps the scene and activity before building the UI, because createUI registers its touch
	 * listener on mScene and the buttons need the activity.
	 */
	public QuitBoxLayer(Engine engine, SokobanActivity context,
			SokobanGameScene scene) {
		this.mScene = scene;
		this.context = context;
		this.ttMng = context.getGameResourceManager();
		createUI();

	}

	private void createUI() {

		initResource();

		mBoardQuitSprite = new Sprite(OFFSET_QUITBOX_X, OFFSET_QUITBOX_Y,
				mBoardQuitTextureRegion);
		addEntity(mBoardQuitSprite);

		// The empty label and null final argument leave the button drawn only from its tiled
		// texture.
		mButtonYes = new Button(context, OFFSET_QUITBOX_X + DELTA_YES_X,
				OFFSET_QUITBOX_Y + DELTA_YES_Y, mButtonYesTextureRegion, "",
				null);
		mButtonYes.setId("YesQuit");

		addEntity(mButtonYes);
		boxListButton.add(mButtonYes);

		mButtonYes.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				QuitBoxLayer.this.context.setScene("mapCollectionScene");
			}
		});

		// Placed on the same row as Yes, 26 pixels to its right: x = 221 + 26 + 26 + width of Yes.
		mButtonNo = new Button(context, OFFSET_QUITBOX_X + DELTA_YES_X + 26
				+ mButtonYes.getWidth(), OFFSET_QUITBOX_Y + DELTA_YES_Y,
				mButtonNoTextureRegion, "", null);
		mButtonNo.setId("NoQuit");
		boxListButton.add(mButtonNo);

		addEntity(mButtonNo);

		mButtonNo.addActionListener(new ActionListener() {

			@Override
			public void actionPerforment(Component component,
					TouchEvent pSceneMotionEvent) {
				QuitBoxLayer.this.setVisible(false);

			}
		});

		// The listener is created only after both buttons are in boxListButton, so it sees both.
		mBoxListener = new BoxListener(boxListButton);
		mBoxListener.setPriority(-2);
		mScene.addOnSceneTouchListener(mBoxListener);
	}

	@Override
	public void setVisible(boolean pVisible) {

		// Turns the touch handling on or off together with visibility; calling this before
		// createUI has run would fail because mBoxListener would still be null.
		mBoxListener.setActivate(pVisible);
		if (pVisible) {

			// Stops the level clock while the question is on screen, and the else branch restarts
			// it when the box is dismissed.
			mScene.getControlPanel().pauseClock();

		} else {
			mScene.getControlPanel().resumeClock();
		}
		super.setVisible(pVisible);
	}

	/**
	 * Both button regions are cast to TiledTextureRegion, so those two resource keys must map to
	 * tiled regions or the cast throws.
	 */
	private void initResource() {
		mBoardQuitTextureRegion = ttMng
				.getTextureRegion("qbBoardQuitTextureRegion");
		mButtonYesTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("qbButtonYesTextureRegion");
		mButtonNoTextureRegion = (TiledTextureRegion) ttMng
				.getTextureRegion("qbButtonNoTextureRegion");
	}

}
