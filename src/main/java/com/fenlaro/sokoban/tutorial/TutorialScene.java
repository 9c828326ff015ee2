/*
 * Builds a three-tab tutorial screen whose pages come from parsed tutorial XML and can be browsed
 * by horizontal swipes or by tapping page markers. Construction reads texture regions from the
 * game resource manager, parses the tutorial entries into three Pages sets with one example image
 * texture each, builds the tab, back and marker buttons, then loads every example texture into the
 * engine. The field pages always points at the page list of the visible tab, and currentLayer
 * indexes both pagesGroup and pageMarkerGroup, so displayLayer must swap them together. Slide
 * callbacks drag that list with the finger, then animate it either to the neighbouring page or
 * back, and the isSliding flag ignores new gestures until the animation ends.
 */
package com.fenlaro.sokoban.tutorial;

import com.fenlaro.boxPrince.SlideTouchListener;
import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.ButtonGroup;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.gui.ISlideTouch;
import com.fenlaro.sokoban.gui.PressableRadioButton;
import com.fenlaro.sokoban.gui.RadioButton;
import com.fenlaro.sokoban.resource.ResouceManager;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TutorialScene extends GUIScene implements Constants, ISlideTouch {
	/**
	 * Static, so it is shared by every TutorialScene instance: getPageContent appends one texture
	 * per tutorial entry, loadTexture loads them all into the engine, and destroy hands the list
	 * to the resource manager for unloading.
	 */
	static ArrayList<Texture> exampleTexture = new ArrayList<Texture>();
	public static final int PAGE_X = 52;
	public static final int PAGE_Y = 148;

	private static final int BOARD_X = 20;
	private static final int BOARD_Y = 67;
	private static final int TUTO_ICO_X = 168;
	private static final int TUTO_ICO_Y = 5;
	private static final float GAME_PLAY_X = 99;
	private static final float GAME_PLAY_Y = 73;

	private static final float CONTROL_X = 274;
	private static final float CONTROL_Y = 73;
	private static final float ELEMENT_X = 449;
	private static final float ELEMENT_Y = 73;
	private static final float TAB_WIDTH = 175;
	private static final float TAB_HEIGHT = 47;
	private static final float BACK_X = 5;
	private static final float BACK_Y = 430;
	private static final int PAGE_MARKER_Y = 383;

	private static final int PAGE_MARKER_WIDTH = 35;
	private static final int PAGE_MARKER_HEIGHT = 35;
	private static final int PAGE_MARKER_PADDING = 0;

	/**
	 * A drag must exceed 150 pixels horizontally to turn the page, and both the page turn and the
	 * snap-back animations last PART_OF_PAGE_SLIDE_TIME, 0.2 seconds.
	 */
	private final int DISTANCE_PERFORM_SLIDE = 150;
	private final float HOLD_PAGE_SLIDE_TIME = 0.2f;
	private final float PART_OF_PAGE_SLIDE_TIME = 0.2f;

	/**
	 * Tab ids whose values double as indexes into pagesGroup and pageMarkerGroup, so the gameplay,
	 * control, elements order in those arrays must match them.
	 */
	private static final int LAYER_GAME_PLAY = 0;
	private static final int LAYER_CONTROL = 1;
	private static final int LAYER_ELEMENTS = 2;
	private RadioButton gamePlayButton;
	private RadioButton controlButton;
	private RadioButton elementsButton;
	private Button backButton;
	private Pages[] pagesGroup; // pages
	private Pages gamePlayPages; // pages custom for gameplay tab
	private Pages elementsPages;
	private Pages controlPages;

	private PressableRadioButton[] gpPageMarker;
	private PressableRadioButton[] ctPageMarker;
	private PressableRadioButton[] elPageMarker;
	private ButtonGroup gpPmGroup; // game play pageMarker button group
	private ButtonGroup ctPmGroup;
	private ButtonGroup elPmGroup;
	private ButtonGroup[] pageMarkerGroup;

	private ResouceManager ttMng;

	private Sprite bgSprite;
	private Sprite boardSprite;
	private Sprite tutorialIcoSprite;
	private TextureRegion backgroundTexture;
	private TextureRegion boardTexture;
	private TextureRegion tutorialIcoTexture;
	private TiledTextureRegion gamePlayTexture;
	private TiledTextureRegion controlTexture;
	private TiledTextureRegion elementTexture;
	private TiledTextureRegion backTexture;
	private TiledTextureRegion pageMarkTexture;
	private TiledTextureRegion next;
	private TiledTextureRegion prev;
	private TiledTextureRegion showTop;
	private TiledTextureRegion showMe;

	private ButtonGroup tabGroup;

	private int currentLayer;
	private SokobanActivity context;

	private static final String TAG = "TutorialScene";
	/**
	 * Page list of the visible tab; replaced by displayLayer and read by every slide handler,
	 * which move all its pages together.
	 */
	private ArrayList<PageContent> pages;

	/**
	 * Order matters: createUI fills exampleTexture through initExampleResources before loadTexture
	 * pushes those textures to the engine's texture manager.
	 */
	public TutorialScene(Engine engine, SokobanActivity context) {
		super(engine, "TUTORIAL_SCENE", 3);
		this.context = context;
		ttMng = (ResouceManager) context.getGameResourceManager();
		createUI();
		// The SlideTouchListener reports drags back to this scene through the ISlideTouch
		// callbacks further down.
		this.addOnSceneTouchListener(new SlideTouchListener(this));
		loadTexture();
	}

	private void loadTexture() {
		for (Texture texture : exampleTexture) {
			engine.getTextureManager().loadTexture(texture);
		}
	}

	/**
	 * Resources are resolved first because the sprites, buttons and marker counts below depend on
	 * the texture regions and on the page sets built from the XML.
	 */
	private void createUI() {
		initResources();
		initExampleResources();
		bgSprite = new Sprite(0, 0, backgroundTexture);
		boardSprite = new Sprite(BOARD_X, BOARD_Y, boardTexture);
		tutorialIcoSprite = new Sprite(TUTO_ICO_X, TUTO_ICO_Y, tutorialIcoTexture);
		/*
		 * display button on up layer and it can receive touch event!
		 */

		gamePlayButton = new RadioButton(context, GAME_PLAY_X, GAME_PLAY_Y, gamePlayTexture, "", null);
		gamePlayButton.setId("Game_Play");
		gamePlayButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				tabGroup.setButtonSelected(gamePlayButton);
				displayLayer(LAYER_GAME_PLAY);
			}
		});

		controlButton = new RadioButton(context, CONTROL_X, CONTROL_Y, controlTexture, "", null);
		controlButton.setId("Control");
		controlButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				tabGroup.setButtonSelected(controlButton);
				displayLayer(LAYER_CONTROL);
			}

		});

		elementsButton = new RadioButton(context, ELEMENT_X, ELEMENT_Y, elementTexture, "", null);
		elementsButton.setId("Elements");
		elementsButton.addActionListener(new ActionListener() {

			
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				tabGroup.setButtonSelected(elementsButton);
				displayLayer(LAYER_ELEMENTS);
			}
		});

		// The group is created after the listeners that use it; that works because those listeners
		// only read tabGroup when a tab is touched.
		tabGroup = new ButtonGroup();
		tabGroup.addButton(gamePlayButton);
		tabGroup.addButton(elementsButton);
		tabGroup.addButton(controlButton);
		tabGroup.setButtonSelected(gamePlayButton);

		backButton = new Button(context, BACK_X, BACK_Y, backTexture, "", null);
		backButton.setId("Back");
		backButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
				context.setScene("mainMenuScene");
			}
		});

		// add page marker
		gpPageMarker = new PressableRadioButton[gamePlayPages.size()];
		// Centres the row of markers horizontally: the total width is count times 35 plus padding
		// between markers, e.g. four pages give 140, so the first marker starts at (CAMERA_WIDTH -
		// 140) / 2 using integer division.
		int GP_PageMarker_X = (CAMERA_WIDTH - (gpPageMarker.length * PAGE_MARKER_WIDTH
				+ (gpPageMarker.length - 1) * PAGE_MARKER_PADDING))
				/ 2;
		gpPmGroup = new ButtonGroup();
		for (int i = 0; i < gpPageMarker.length; i++) {
			gpPageMarker[i] = new PressableRadioButton(context, i * PAGE_MARKER_WIDTH + GP_PageMarker_X,
					PAGE_MARKER_Y, pageMarkTexture.clone(), "", null);
			gpPageMarker[i].setId("GP Page" + i);
			// j is a final copy of the loop index so each listener switches its own tab's Pages to
			// the page this marker stands for.
			final int j = i;
			gpPageMarker[i].addActionListener(new ActionListener() {
				
				@Override
				public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
					gamePlayPages.setCurrentPage(j);
				}
			});
			gpPageMarker[i].setPressable(false);
			gpPmGroup.addButton(gpPageMarker[i]);
			addComponent(gpPageMarker[i], 1);
		}
		// Index 0 needs at least one gameplay entry in the tutorial XML; an empty category leaves
		// the array empty and this access throws ArrayIndexOutOfBoundsException, and the same
		// holds for the control and elements markers below.
		gpPmGroup.setButtonSelected(gpPageMarker[0]);

		// control page
		ctPageMarker = new PressableRadioButton[controlPages.size()];
		int CT_PageMarker_X = (CAMERA_WIDTH - (ctPageMarker.length * PAGE_MARKER_WIDTH
				+ (ctPageMarker.length - 1) * PAGE_MARKER_PADDING))
				/ 2;

		ctPmGroup = new ButtonGroup();
		for (int i = 0; i < ctPageMarker.length; i++) {
			ctPageMarker[i] = new PressableRadioButton(context, i * PAGE_MARKER_WIDTH + CT_PageMarker_X,
					PAGE_MARKER_Y, pageMarkTexture.clone(), "", null);
			ctPageMarker[i].setId("CT Page" + String.valueOf(i));
			final int j = i;
			ctPageMarker[i].addActionListener(new ActionListener() {

				
				@Override
				public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
					controlPages.setCurrentPage(j);
				}
			});
			ctPageMarker[i].setPressable(false);
			ctPmGroup.addButton(ctPageMarker[i]);
			addComponent(ctPageMarker[i], 1);
		}
		ctPmGroup.setButtonSelected(ctPageMarker[0]);

		// elements page
		elPageMarker = new PressableRadioButton[elementsPages.size()];
		int EL_PageMarker_X = (CAMERA_WIDTH - (elPageMarker.length * PAGE_MARKER_WIDTH
				+ (elPageMarker.length - 1) * PAGE_MARKER_PADDING))
				/ 2;

		elPmGroup = new ButtonGroup();
		for (int i = 0; i < elPageMarker.length; i++) {
			elPageMarker[i] = new PressableRadioButton(context, i * PAGE_MARKER_WIDTH + EL_PageMarker_X, PAGE_MARKER_Y,
					pageMarkTexture.clone(), "", null);
			elPageMarker[i].setId("EL Page" + i);
			final int j = i;
			elPageMarker[i].addActionListener(new ActionListener() {
				
				@Override
				public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
					elementsPages.setCurrentPage(j);
				}
			});
			elPageMarker[i].setPressable(false);
			elPmGroup.addButton(elPageMarker[i]);
			addComponent(elPageMarker[i], 1);
		}
		elPmGroup.setButtonSelected(elPageMarker[0]);

		// Stored in layer-id order so onSlideEnd can update the markers of whichever tab is
		// current.
		pageMarkerGroup = new ButtonGroup[3];
		pageMarkerGroup[LAYER_GAME_PLAY] = gpPmGroup;
		pageMarkerGroup[LAYER_CONTROL] = ctPmGroup;
		pageMarkerGroup[LAYER_ELEMENTS] = elPmGroup;
		// Start on the gameplay tab: only its pages and markers are shown, matching currentLayer
		// and pages set just below.
		gamePlayPages.setVisible(true);
		elementsPages.setVisible(false);
		controlPages.setVisible(false);

		gpPmGroup.setVisible(true);
		ctPmGroup.setVisible(false);
		elPmGroup.setVisible(false);

		currentLayer = LAYER_GAME_PLAY;

		pages = gamePlayPages.getPagesList();

		/**
		 * Đưa object lên hiển thị
		 */

		getBottomLayer().addEntity(bgSprite);
		getBottomLayer().addEntity(boardSprite);
		getBottomLayer().addEntity(tutorialIcoSprite);
		// Background sprites sit on the bottom layer and the tabs and back button on the top
		// layer, while the page markers were already added to layer 1 in the loops above.
		addComponentToTopLayer(controlButton);
		addComponentToTopLayer(elementsButton);
		addComponentToTopLayer(gamePlayButton);
		addComponentToTopLayer(backButton);
	}

	/**
	 * Each parsed entry is routed by its element value to one of the three Pages sets; entries
	 * with any other value are skipped. Separate counters give every page its index within its own
	 * tab, which getPageContent turns into a horizontal offset.
	 */
	private void initExampleResources() {
		ArrayList<ExampleInfo> infos = ReadTutorialXml.parse(context);
		gamePlayPages = new Pages(this);
		controlPages = new Pages(this);
		elementsPages = new Pages(this);
		int i = 0;
		int j = 0;
		int k = 0;
		for (ExampleInfo example : infos) {
			if (example.element.equals("gameplay")) {
				PageContent page = getPageContent(example, i);
				gamePlayPages.addPage(page);
				i++;
			} else if (example.element.equals("control")) {
				PageContent page = getPageContent(example, j);
				controlPages.addPage(page);
				j++;
			} else if (example.element.equals("elements")) {
				PageContent page = getPageContent(example, k);
				elementsPages.addPage(page);
				k++;
			}
		}
		// Each set starts at its first page, matching the initial marker selections made in
		// createUI.
		gamePlayPages.setCurrentPage(0);
		elementsPages.setCurrentPage(0);
		controlPages.setCurrentPage(0);
		pagesGroup = new Pages[] { gamePlayPages, controlPages, elementsPages };
	}

	/**
	 * Allocates a dedicated 1024 by 256 bilinear texture per entry, loads the image from
	 * gfx/tutorial/img_example into its top-left corner, and lays pages out one camera width
	 * apart: index 0 starts at x = 52 and index 2 at 2 * CAMERA_WIDTH + 52.
	 */
	private PageContent getPageContent(ExampleInfo example, int i) {
		String text = example.text;
		String imageName = example.imageName;
		Texture texture = new Texture(1024, 256, TextureOptions.BILINEAR);
		exampleTexture.add(texture);
		TextureRegion image = TextureRegionFactory.createFromAsset(texture, context,
				"gfx/tutorial/img_example/" + imageName, 0, 0);
		return new PageContent(i * CAMERA_WIDTH + PAGE_X, PAGE_Y, image, text);
	}

	/**
	 * Does nothing when the requested tab is already shown. Otherwise shows only that tab's pages
	 * and markers and repoints pages, so later swipes move the newly visible list.
	 */
	private void displayLayer(int layerId) {
		if (currentLayer != layerId) {
			switch (layerId) {
			case LAYER_GAME_PLAY:
				gamePlayPages.setVisible(true);
				elementsPages.setVisible(false);
				controlPages.setVisible(false);

				ctPmGroup.setVisible(false);
				elPmGroup.setVisible(false);
				gpPmGroup.setVisible(true);
				pages = gamePlayPages.getPagesList();
				break;
			case LAYER_CONTROL:
				gamePlayPages.setVisible(false);
				elementsPages.setVisible(false);
				controlPages.setVisible(true);

				ctPmGroup.setVisible(true);
				elPmGroup.setVisible(false);
				gpPmGroup.setVisible(false);
				pages = controlPages.getPagesList();
				break;
			case LAYER_ELEMENTS:
				gamePlayPages.setVisible(false);
				elementsPages.setVisible(true);
				controlPages.setVisible(false);

				ctPmGroup.setVisible(false);
				elPmGroup.setVisible(true);
				gpPmGroup.setVisible(false);
				pages = elementsPages.getPagesList();
				break;
			}
			currentLayer = layerId;
		}

	}

	/**
	 * Looks up the scene's shared regions by key in the resource manager; the tab, back and marker
	 * regions are cast to TiledTextureRegion, so those keys must map to tiled regions or a
	 * ClassCastException follows.
	 */
	private void initResources() {
		backgroundTexture = ttMng.getTextureRegion("TutobackgroundTexture");
		boardTexture = ttMng.getTextureRegion("TutoboardTexture");
		tutorialIcoTexture = ttMng.getTextureRegion("TutotutorialIcoTexture");
		gamePlayTexture = (TiledTextureRegion) ttMng.getTextureRegion("TutogamePlayTexture");
		controlTexture = (TiledTextureRegion) ttMng.getTextureRegion("TutocontrolTexture");
		elementTexture = (TiledTextureRegion) ttMng.getTextureRegion("TutoelementTexture");
		backTexture = (TiledTextureRegion) ttMng.getTextureRegion("TutobackTexture");
		pageMarkTexture = (TiledTextureRegion) ttMng.getTextureRegion("TutopageMarkTexture");
	}

	/**
	 * Releases the regions fetched in initResources and the three page sets, then asks the
	 * resource manager to unload the example textures and its tutorial background texture before
	 * the base scene cleans up.
	 */
	@Override
	public void destroy() {
		backgroundTexture.destroy();
		boardTexture.destroy();
		tutorialIcoTexture.destroy();
		gamePlayTexture.destroy();
		controlTexture.destroy();
		elementTexture.destroy();
		backTexture.destroy();
		pageMarkTexture.destroy();
		gamePlayPages.destroy();
		elementsPages.destroy();
		controlPages.destroy();
		ttMng.unLoadTT(exampleTexture);
		ttMng.unLoadTT(ttMng.tutoBackgroundTexture);
		super.destroy();
	}

	/**
	 * Gesture state shared by the slide callbacks: startX and savedPositionX are captured when a
	 * drag starts, lastDelta holds the drag offset already applied, and isSliding is true while a
	 * turn or snap-back animation runs.
	 */
	float startX;
	float endX;
	float startY;
	float endY;
	float savedPositionX = 0;
	boolean isSliding = false;
	float lastDelta = 0;

	/**
	 * Has no effect in either state, since the block under the isSliding check is empty.
	 */
	@Override
	public void onSlideCancel(String direction, float delta, TouchEvent pEvent) {
		if (isSliding) {
		}
	}

	/**
	 * Ignored while an animation runs. Otherwise compares the release point with startX to choose
	 * between turning the page and snapping back, and animates every page of the visible tab by
	 * the same amount.
	 */
	@Override
	public void onSlideEnd(final String pDirection, float pDelta, TouchEvent pEvent) {
		if (!isSliding) {
			// Reset so the next drag's onSliding starts from a zero offset.
			lastDelta = 0;
			endX = pEvent.getX();
			// Positive means the finger moved left, which maps to direction 1 (next page);
			// negative maps to -1 (previous page). A release exactly at startX does nothing.
			float movedDistance = startX - endX;
			if (movedDistance != 0) {
				final int PAGE_TO_PAGE_DISTANCE = 720;
			final int	finalDirection;
				if (movedDistance > 0) {
					finalDirection = 1;
				} else {
					finalDirection = -1;
				}
				// How far the pages were dragged in this gesture, measured on the first page
				// against the x that onSlideStart recorded.
				final float slidedOffset = pages.get(0).getX() - savedPositionX;
				// Turns only when the drag exceeded 150 pixels and would not go before the first
				// page or past the last one; otherwise the pages return to their place.
				if ((Math.abs(movedDistance) > DISTANCE_PERFORM_SLIDE)
						&& (!((pagesGroup[currentLayer].isFirstPage() && (finalDirection == -1))
								|| (pagesGroup[currentLayer].isLastPage() && (finalDirection == 1))))) {
					// first move the above pages
					for (final PageContent page : pages) {
						// Covers the rest of one 720-pixel step: dragging left by 200 gives
						// slidedOffset -200 and direction 1, so each page moves a further -520,
						// -720 in total.
						MoveModifier slideModifier = new MoveModifier(PART_OF_PAGE_SLIDE_TIME, page.getX(),
								page.getX() - (PAGE_TO_PAGE_DISTANCE - Math.abs(slidedOffset)) * finalDirection,
								page.getY(), page.getY());
						slideModifier.setShapeModifierListener(new IShapeModifier.IShapeModifierListener() {

							@Override
							public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {
								isSliding = false;
								savedPositionX = 0;
								// When the animation ends, every page is snapped to the exact
								// CAMERA_WIDTH-spaced layout for the new current page.
								setPagePosition(pagesGroup[currentLayer].getCurrentPageId());
							}
						});
						page.addShapeModifier(slideModifier);
					}
					// Blocks new gestures until the animation listener clears the flag; the page
					// index and marker change at once, not when the animation finishes.
					isSliding = true;
					if (finalDirection == 1)
						pagesGroup[currentLayer].nextPage();
					else
						pagesGroup[currentLayer].prevPage();
					pageMarkerGroup[currentLayer].setSelectedIndex(pagesGroup[currentLayer].getCurrentPageId());
				} else {
					// move the current pages to the centerX position:
					for (final PageContent page : pages) {
						// Undoes the drag: dragging right by 80 gives direction -1 and
						// slidedOffset 80, so each page moves back by -80.
						MoveModifier slideModifier = new MoveModifier(PART_OF_PAGE_SLIDE_TIME, page.getX(),
								page.getX() + finalDirection * Math.abs(slidedOffset), page.getY(), page.getY());
						
						slideModifier.setShapeModifierListener(new IShapeModifier.IShapeModifierListener() {

							@Override
							public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape) {

								isSliding = false;
								setPagePosition(pagesGroup[currentLayer].getCurrentPageId());
							}
						});
						page.addShapeModifier(slideModifier);
					}
					isSliding = true;
				}

			}
		}
	}

	/**
	 * Records the touch x and the first page's x as the reference for onSlideEnd; this reads
	 * pages.get(0), so the visible tab must hold at least one page.
	 */
	@Override
	public void onSlideStart(String direction, float pDelta, TouchEvent pEvent) {
		if (!isSliding) {
			startX = pEvent.getX();
			savedPositionX = pages.get(0).getX();
		}
	}

	/**
	 * pDelta is taken as the total drag since the start, so only the change since the previous
	 * call is applied: deltas 10 then 25 move the pages by 10 and then by 15.
	 */
	@Override
	public void onSliding(String direction, float pDelta, TouchEvent pEvent) {
		if (!isSliding) {
			lastDelta = pDelta - lastDelta;
			for (PageContent page : pages) {
				page.setPosition(page.getX() + lastDelta, page.getY());
			}
			lastDelta = pDelta;
		}
	}

	/**
	 * Places page i at (i - currentPage) * CAMERA_WIDTH + 52, so the current page sits at x = 52;
	 * with currentPage 1, page 0 lands one camera width to the left and page 2 one to the right.
	 */
	public void setPagePosition(int currentPage) {
		for (int i = 0; i < pages.size(); i++) {
			pages.get(i).setPosition((i - currentPage) * CAMERA_WIDTH + PAGE_X, pages.get(i).getY());
		}
	}

}
