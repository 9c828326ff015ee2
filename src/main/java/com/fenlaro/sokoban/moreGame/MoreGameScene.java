/*
 * Builds a screen that lays out more-games pages side by side, one camera width apart, and lets
 * the user swipe between them. Pages read by ReadMoregameXml are placed and added to the scene in
 * init, and their resources are loaded afterwards; a row of page markers shows the current page.
 * During a slide every page follows the finger. On release the pages either animate to the
 * neighbouring page or slide back, and setPagePosition then snaps them to the resting x values
 * kept in pageX. The isSliding flag makes the slide callbacks ignore touches while an animation
 * runs.
 */
package com.fenlaro.sokoban.moreGame;

import android.content.Intent;
import android.net.Uri;

import com.fenlaro.boxPrince.SlideTouchListener;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.ButtonGroup;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ISlideTouch;
import com.fenlaro.sokoban.gui.PressableRadioButton;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MoreGameScene extends GUIScene implements Constants, ISlideTouch {
	private static final String TAG = "MoreGameScene";

	private static final float BACK_X = 20;
	private static final float BACK_Y = 432;
	private static final int BOARD_X = 20;
	private static final int BOARD_Y = 65;
	private static final int MORE_GAME_ICO_X = 168;
	private static final int MORE_GAME_ICO_Y = 5;
	private static final int PAGE_MARKER_Y = 380;
	private static final int PAGE_MARKER_WIDTH = 35;
	private static final int PAGE_MARKER_PADDING = 0;

	private Sprite bgSprite;
	private Sprite boardSprite;
	private Sprite moreGameIcoSprite;

	private ArrayList<GamePage> gamePages;
	/**
	 * Resting x of each page's first element. It shifts by one camera width on each page change
	 * and is used to snap the pages after an animation.
	 */
	private int pageX[];

	private TextureRegion backgroundTexture, boardTexture;
	private TextureRegion moreGameIcoTexture;
	private TiledTextureRegion backTexture, pageMarkTexture, viewOnMarket;

	private Button backButton, marketButton;
	private PressableRadioButton pageMarker[];
	private ButtonGroup pageMarkerGroup;

	/**
	 * Index into gamePages of the page in view; onSlideEnd only changes it when a neighbour
	 * exists, keeping it between 0 and size - 1.
	 */
	private int currentPage = 0;
	private Engine engine;

	private ResouceManager ttMng;

	private SokobanActivity context;

	public MoreGameScene(Engine engine, final SokobanActivity context) {
		super(engine, "MOREGAMES_SCENE", 3);
		this.context = context;
		this.engine = engine;
		ttMng = (ResouceManager) context
				.getGameResourceManager();
		// init must run before loadRes, because init fills the gamePages list that loadRes
		// iterates.
		init();
		loadRes();
		addOnSceneTouchListener(new SlideTouchListener(this));
	}

	private void loadRes() {
		for (GamePage gamePage : gamePages) {
			gamePage.loadElementResources(engine);
		}
	}

	private void init() {

		// Init resources
		initResources();

		// Init sprites and buttons
		bgSprite = new Sprite(0, 0, backgroundTexture);
		boardSprite = new Sprite(BOARD_X, BOARD_Y, boardTexture);
		moreGameIcoSprite = new Sprite(MORE_GAME_ICO_X, MORE_GAME_ICO_Y,
				moreGameIcoTexture);
		backButton = new Button(context, BACK_X, BACK_Y, backTexture, "",
				null);
		backButton.setId("Back");
		backButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source,
					TouchEvent pSceneMotionEvent) {
				context.setScene("mainMenuScene");
			}
		});
		// Right-aligned with a 20 px margin, at x = 720 minus the tile width minus 20, on the same
		// row as the back button.
		marketButton = new Button(context, CAMERA_WIDTH
				- viewOnMarket.getTileWidth() - 20, BACK_Y, viewOnMarket, "",
				null);
		marketButton.setId("GotoMarket");
		marketButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerforment(Component source,
					TouchEvent pSceneMotionEvent) {
				new Exception("JaneDoe MoreGameScene.init()" + currentPage)
						.printStackTrace();
				String id = "com.fenlaro.WorldcupPuzzleWags";
				// Pages 0 and 1 map to their own store ids; any later page opens the same listing
				// as page 0.
				if (currentPage == 0) {
					id = "com.fenlaro.WorldcupPuzzleWags";
				} else if (currentPage == 1) {
					id = "com.fenlaro.WorldcupPuzzle";
				}
				Intent myIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + id));
				context.startActivity(myIntent);

			}
		});

		gamePages = ReadMoregameXml.parse(context);
		pageX = new int[gamePages.size()];
		for (int i = 0; i < gamePages.size(); i++) {
			GamePage page = gamePages.get(i);
			page.initElements();
			// Page i is shifted right by i camera widths, so page 0 is on screen and page 2 starts
			// 1440 px further right.
			page.movePage(i * CAMERA_WIDTH, 0);
			page.addToScene(this);
			// Recorded after the shift, so pageX holds each page's resting x; each page needs at
			// least one element.
			pageX[i] = page.getX();
		}
		pageMarkerGroup = new ButtonGroup();
		pageMarker = new PressableRadioButton[gamePages.size()];
		// Centres the marker row. With 3 pages the row is 3 * 35 + 2 * 0 = 105 px wide, so the
		// first marker starts at (720 - 105) / 2 = 307.
		int GP_PageMarker_X = (CAMERA_WIDTH - (pageMarker.length
				* PAGE_MARKER_WIDTH + (pageMarker.length - 1)
				* PAGE_MARKER_PADDING)) / 2;
		for (int i = 0; i < pageMarker.length; i++) {
			pageMarker[i] = new PressableRadioButton(context, i
					* PAGE_MARKER_WIDTH + GP_PageMarker_X, PAGE_MARKER_Y,
					pageMarkTexture.clone(), "", null);
			pageMarker[i].setId("Page Marker" + i);
			pageMarker[i].setPressable(false);
			pageMarkerGroup.addButton(pageMarker[i]);
			addComponent(pageMarker[i], 1);
		}
		// Needs at least one page; with none, pageMarker[0] throws.
		pageMarkerGroup.setButtonSelected(pageMarker[0]);

		getBottomLayer().addEntity(bgSprite);
		getBottomLayer().addEntity(boardSprite);
		getBottomLayer().addEntity(moreGameIcoSprite);
		addComponentToTopLayer(backButton);
		addComponentToTopLayer(marketButton);

	}

	@Override
	public void destroy() {
		backgroundTexture.destroy();
		pageMarkTexture.destroy();
		boardTexture.destroy();
		backTexture.destroy();
		moreGameIcoTexture.destroy();

		for (GamePage gamePage : gamePages) {
			gamePage.unloadElementResources(engine);
		}

		ttMng
				.unLoadTT(ttMng.mgBackgroundTexture);

		super.destroy();

	}

	private void initResources() {
		backgroundTexture = ttMng
				.getTextureRegion("mgBGTextureRegion");
		boardTexture = ttMng
				.getTextureRegion("mgBoardTextureRegion");
		moreGameIcoTexture = ttMng
				.getTextureRegion("mgIcoTextureRegion");
		backTexture = (TiledTextureRegion) ttMng
				.getTextureRegion("mgBackTextureRegion");
		viewOnMarket = (TiledTextureRegion) ttMng
				.getTextureRegion("mgViewOnMarketTextureRegion");
		pageMarkTexture = (TiledTextureRegion) ttMng
				.getTextureRegion("mgPageMarkTexture");
	}

	/**
	 * Drag threshold in pixels, followed by the durations given to the move modifiers for snapping
	 * back and for changing page.
	 */
	private final int DISTANCE_PERFORM_SLIDE = 150;
	private final float HOLD_PAGE_SLIDE_TIME = 0.2f;
	private final float PART_OF_PAGE_SLIDE_TIME = 0.2f;
	/**
	 * Touch state shared by the slide callbacks: startX is the finger x when the slide began,
	 * savedPositionX is the first page's x at that moment, and lastDelta is the slide distance
	 * already applied.
	 */
	float startX;
	float savedPositionX = 0;
	float endX;
	boolean isSliding = false;
	float endY;
	float startY;
	float lastDelta = 0;

	@Override
	public void onSlideCancel(final String pDirection, final float pDelta,
			final TouchEvent pEvent) {
		if (!isSliding) {
		}
	}

	@Override
	public void onSlideEnd(final String pDirection, final float pDelta,
			final TouchEvent pEvent) {
		if (!isSliding) {
			lastDelta = 0;
			endX = pEvent.getX();
			// Positive when the finger moved left, which advances to the next page (direction 1).
			float movedDistance = startX - endX;
			if (movedDistance == 0) {
				return;
			}
			final int PAGE_TO_PAGE_DISTANCE = CAMERA_WIDTH;

			final int finalDirection;
			if (movedDistance > 0) {
				finalDirection = 1;
			} else {
				finalDirection = -1;
			}

			// How far the drag has already moved the pages, so the animation only covers the rest.
			float slidedOffset = gamePages.get(0).getX() - savedPositionX;

			// The page changes only after a drag of more than 150 px and only when a neighbour
			// exists in that direction; otherwise the pages slide back.
			if (Math.abs(movedDistance) > DISTANCE_PERFORM_SLIDE
					&& ((currentPage > 0 && finalDirection == -1) || (currentPage < gamePages
							.size() - 1 && finalDirection == 1))) {
				for (GamePage page : gamePages) {
					IShapeModifier.IShapeModifierListener listener =
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									final IShapeModifier pShapeModifier,
									final IShape pShape) {
								isSliding = false;
								savedPositionX = 0;
								setPagePosition();
							}
						};
					// Each page moves by the rest of a page width. After a 200 px drag to the
					// left, slidedOffset is -200 and the page moves a further 720 - 200 = 520 px
					// left.
					page.setShapeModifier(PART_OF_PAGE_SLIDE_TIME, page.getX()
							- (PAGE_TO_PAGE_DISTANCE - Math.abs(slidedOffset))
							* finalDirection, page.getY(), listener);
				}
				// currentPage, pageX and the selected marker change at once; the listener's
				// setPagePosition then snaps the pages to the new pageX values.
				isSliding = true;
				currentPage += finalDirection;
				for (int i = 0; i < pageX.length; i++) {
					pageX[i] = pageX[i] - finalDirection * CAMERA_WIDTH;
				}
				pageMarkerGroup.setButtonSelected(pageMarker[currentPage]);
			} else {
				for (GamePage page : gamePages) {
					IShapeModifier.IShapeModifierListener listener =
						new IShapeModifier.IShapeModifierListener() {
							public void onModifierFinished(
									final IShapeModifier pShapeModifier,
									final IShape pShape) {
								isSliding = false;
								setPagePosition();
							}
						};
					// Moves each page back by the dragged distance, opposite to the drag: a -200
					// offset with direction 1 adds 200.
					page.setShapeModifier(HOLD_PAGE_SLIDE_TIME, page.getX()
							+ finalDirection * Math.abs(slidedOffset), page
							.getY(), listener);
				}
				isSliding = true;
			}
		}
	}

	@Override
	public void onSlideStart(final String pDirection, final float pDelta,
			final TouchEvent pEvent) {
		if (!isSliding) {
			startX = pEvent.getX();
			savedPositionX = gamePages.get(0).getX();
		}
	}

	@Override
	public void onSliding(final String pDirection, final float pDelta,
			final TouchEvent pEvent) {
		if (!isSliding) {
			// Treats pDelta as the total distance since the slide began and applies only the
			// growth since the last callback, so totals of 30 and then 50 move the pages by 30 and
			// then 20.
			lastDelta = pDelta - lastDelta;
			for (GamePage page : gamePages) {
				page.movePage(lastDelta, 0);
			}
			lastDelta = pDelta;
		}
	}

	/**
	 * Places each page's first element at its stored pageX, moving the whole page horizontally.
	 */
	public void setPagePosition() {
		for (int i = 0; i < gamePages.size(); i++) {
			gamePages.get(i).setNewPosX(pageX[i]);
		}
	}

}
