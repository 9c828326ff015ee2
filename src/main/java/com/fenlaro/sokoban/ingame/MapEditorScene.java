/*
 * Runs an in-game map editor: a 12 by 12 grid drawn from screen point (280, 70) with 32-pixel
 * cells, where touches lift, drop, erase or re-flag piece sprites, next to a left palette of
 * pieces and a row of buttons. Each grid cell holds a stack of EditorSprite objects, and the stack
 * index matches map layers 1 and 2. loadMap reads the numbered XML file under MAP_EDITOR_PATH into
 * that grid and seeds the file from a bundled asset when it is empty. saveToFile flattens the grid
 * through updateMapInfor into three layer arrays plus a list of CellInfo extras, then splices them
 * back into the same file. The static currentMap is used by loading, saving and getMapEditorPath,
 * so the Next, Previous and Play buttons save before currentMap or the scene changes.
 */
package com.fenlaro.sokoban.ingame;

import android.util.Log;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.model.CellInfo;
import com.fenlaro.sokoban.model.CollectionMetadata;
import com.fenlaro.sokoban.model.CollectionStatus;
import com.fenlaro.sokoban.model.MapMetadata;
import com.fenlaro.sokoban.moreGame.ReadText;
import com.fenlaro.sokoban.util.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class MapEditorScene extends GUIScene {

    private static final float CELL_WITH = 32;
    /**
     * Pixel edge of one grid cell. The touch-to-cell mapping, the snap position during a drag and
     * the grid lines all use it together with the grid origin (280, 70).
     */
    private static final int CELL_SIZE = 32;
    /**
     * Left and top edges of the first palette item. The second palette column starts at item width
     * + OFFSET_COMPONENT_X + DELTA_COMPONENT_X.
     */
    private static final int OFFSET_COMPONENT_X = 12;
    private static final int OFFSET_COMPONENT_Y = 27;
    /**
     * Top edge of the second palette block, which starts with the lock item.
     */
    private static final int OFFSET_COMPONENT2_Y = 192;
    private static final int DELTA_COMPONENT_X = 11;
    private static final int DELTA_COMPONENT_Y = 11;
    /**
     * Number of map layers. Layer 0 is written as WATER everywhere, and layers 1 and 2 come from
     * the first and second sprite in a cell stack.
     */
    private static final int TOTAL_LAYER = 3;
    /**
     * Grid size in cells. Rows (i) are checked against WIDTH and columns (j) against HEIGHT, and
     * the saved Level tag writes 12 for both, so the two values have to stay equal.
     */
    private static final int WIDTH = 12;
    private static final int HEIGHT = 12;
    /**
     * Map files live here, named by the two-digit map number plus .xml.
     */
    public static final String MAP_EDITOR_PATH = "/sdcard/fenlaro/sokoban/";

    /**
     * Cell ids written into layers 1 and 2 of the saved map. A layer value of 0 means the slot is
     * empty, and loadMap creates no sprite for it.
     */
    public static final int BOX = 59;
    public static final int COUNT_BOX = 61;
    public static final int GOAL = 29;
    public static final int MAN = 53;
    /**
     * Saved id for a MAN sprite whose info is not -1. On the grid, a princess is a MAN sprite
     * carrying REMOVEABLE_CELL as its info.
     */
    private static final int PRINCESS = 54;
    public static final int BLOCK = 101;
    public static final int KEY = 67;
    public static final int LOCK = 31;
    public static final int SPACE = 23;
    /**
     * Value filled into every cell of layer 0 on save.
     */
    public static final int WATER = 2;

    /**
     * These are info values, not cell ids. Each marks a flag on a sprite whose plain state is info
     * -1.
     */
    private static final int REMOVEABLE_CELL = 1;
    private static final int INVISIBLE_BOX = 2;
    private static final int INVISIBLE_GOAL = 0;

    /**
     * Horizontal gap in pixels between the top buttons.
     */
    private static final int OFFSET_X = 2;
    
    /**
     * Saved id for a KEY sprite whose info is ICE_BOX. The same number serves both as the layer
     * value and as the info flag.
     */
    public static final int ICE_BOX = 71;

    private Scene.IOnSceneTouchListener mIOnSceneTouchListener;

    /**
     * Erase mode: a touch-down on a cell removes its top sprite. The eraser item turns this on and
     * clears editting, and the editor item turns it off.
     */
    public boolean isErasing;
    /**
     * Edit mode, cycled by the editor item. In mode 1 a touch raises the counter of a COUNT_BOX or
     * LOCK, and in mode 2 it lowers it. In both modes 1 and 2, a touch toggles the flag of the
     * other pieces.
     */
    public int editting = 0;
    /**
     * Sprite being dragged. While it is set it is in no cell stack, and it is drawn and updated on
     * top of the grid.
     */
    private EditorSprite currentSprite;
    private FontTextureRegion mFont;

    private Button mButtonNew, mButtonNext, mButtonPrev, mButtonPlay;
    private TextureRegion mLeftPanelTextureRegion;
    private Sprite mSpriteLeftPanel;
    private TiledTextureRegion mButtonNextTextureRegion,
            mButtonNewTextureRegion, mButtonPlayTextureRegion,
            mButtonPrevTextureRegion, mFrameTextureRegion,
            mBoxMasterTextureRegion, mBoxCDTextureRegion,
            mTreeWallTextureRegion, mDestMasterTextureRegion,
            mSanMasterTextureRegion, mCharTextureRegion,
            mEraserTextureRegion, mKeyTextureRegion, mLockTextureRegion,
            mEditorTextureRegion;
    private SpriteDrag mSanMaster, mDestMaster, mBoxMaster, mBoxCD, mTreeWall,
            mChar, mEditor, mEraser, mKey, mLock;

    /**
     * Grid of cell stacks indexed [row][column], where index 0 maps to layer 1 and index 1 to
     * layer 2. The constructor leaves the lists null until loadMap fills every cell, which is why
     * the draw, update and destroy loops check for null.
     */
    ArrayList<EditorSprite>[][] mSokobanCells;

    private SokobanActivity mContext;
    private IGameResourceManager ttMng;

    /**
     * Number of the map being edited. It is static so the static getMapEditorPath can read it.
     */
    private static int currentMap;

    /**
     * Layer values in two shapes. loadMap fills it as [row][column][layer] from the map metadata,
     * while updateMapInfor replaces it with [layer][row][column]. parseMapInfoToString and
     * logOutMapinfor read the second shape, so they must run after updateMapInfor.
     */
    private int[][][] mapInforList;
    /**
     * Extra per-cell data (counters, invisible and removable flags), saved as Info tags next to
     * the layers.
     */
    private ArrayList<CellInfo> mCellInforList;
    private SpriteDrag[] numberList;

    /**
     * False while loadMap rebuilds the grid. onManagedDraw draws nothing until it is true.
     */
    private boolean isLoadComplete;
    
    /**
     * Order matters here. createUI must run before loadMap, because getTextureFromId clones
     * regions that initResource fetches. The font must also be loaded before drawLine uses it for
     * the labels.
     */
    public MapEditorScene(Engine pEngine, SokobanActivity context) {
        super(pEngine, "EDITOR_SCENE", 1);

        mSokobanCells = new ArrayList[WIDTH][HEIGHT];
        mapInforList = new int[WIDTH][HEIGHT][TOTAL_LAYER];
        mCellInforList = new ArrayList<CellInfo>();
        numberList = new SpriteDrag[10];
        // Touch handler for the grid. A down event erases, re-flags or lifts the top sprite
        // depending on the mode. A move snaps the lifted sprite to the cell under the finger, and
        // an up event drops a copy of it onto that cell. It returns false on every path.
        mIOnSceneTouchListener = new Scene.IOnSceneTouchListener() {

            public boolean onSceneTouchEvent(Scene pScene,
                    TouchEvent pSceneTouchEvent) {
                int i, j;
                float x, y;
                x = pSceneTouchEvent.getX();
                y = pSceneTouchEvent.getY();
                // Worked example: a touch at (345, 101) gives j = floor(65 / 32) = 2 and i =
                // floor(31 / 32) = 0, which is the first row, third column.
                j = getJbyX(x);
                i = getIbyY(y);
                // Touches outside the grid are ignored, including points left of x 280 or above y
                // 70, where the floor gives -1.
                if (isOutOfBound(i, j)) {
                    return false;
                }

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    if (isErasing) {
                        // Only the top sprite of the stack can be erased, and an empty cell does
                        // nothing.
                        if (mSokobanCells[i][j].size() == 0)
                            return false;
                        mSokobanCells[i][j]
                                .remove(mSokobanCells[i][j].size() - 1);
                        currentSprite = null;
                        return false;
                    } else if (editting != 0) {
                        if (mSokobanCells[i][j].size() == 0)
                            return false;
                        EditorSprite sprTemp = mSokobanCells[i][j]
                                .get(mSokobanCells[i][j].size() - 1);
                        // Counters move by one per touch: mode 1 adds one and mode 2 subtracts
                        // one.
                        if (sprTemp.getCellValue() == COUNT_BOX
                                || sprTemp.getCellValue() == LOCK) {

                            sprTemp.setInfor(sprTemp.getInfor()
                                    + (editting == 1 ? 1 : -1));
                        }
                        
                        // The toggles below switch the top sprite between info -1 and its flag
                        // value. Any info other than -1 counts as on, so the next touch sets it
                        // back to -1.
                        if (sprTemp.getCellValue() == BOX) {
                            if (sprTemp.getInfor() == -1) {
                                sprTemp.setInfor(INVISIBLE_BOX);
                            } else {
                                sprTemp.setInfor(-1);
                            }
                        }
                        if (sprTemp.getCellValue() == KEY) {
                            if (sprTemp.getInfor() == -1) {
                                sprTemp.setInfor(ICE_BOX);
                            } else {
                                sprTemp.setInfor(-1);
                            }
                        }
                        if (sprTemp.getCellValue() == GOAL) {
                            if (sprTemp.getInfor() == -1) {
                                sprTemp.setInfor(INVISIBLE_GOAL);
                            } else {
                                sprTemp.setInfor(-1);
                            }
                        }

                        if (sprTemp.getCellValue() == BLOCK) {
                            if (sprTemp.getInfor() == -1) {
                                sprTemp.setInfor(REMOVEABLE_CELL);
                            } else {
                                sprTemp.setInfor(-1);
                            }
                        }

                        // loadMap never builds a sprite with PRINCESS as its cell value, so in
                        // practice this test matches MAN sprites.
                        if (sprTemp.getCellValue() == MAN
                                || sprTemp.getCellValue() == PRINCESS) {
                            if (sprTemp.getInfor() == -1) {
                                sprTemp.setInfor(REMOVEABLE_CELL);
                            } else {
                                sprTemp.setInfor(-1);
                            }
                        }
                        return false;
                    } else {
                        // Normal mode: the top sprite is lifted off the cell so the drag carries
                        // it. It is only placed again by a later up event.
                        if (currentSprite == null) {
                            if (mSokobanCells[i][j].size() == 0)
                                return false;
                            currentSprite = mSokobanCells[i][j]
                                    .get(mSokobanCells[i][j].size() - 1);
                            mSokobanCells[i][j]
                                    .remove(mSokobanCells[i][j].size() - 1);
                            return false;
                        }
                    }
                }

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
                    // Snaps to the top-left pixel of the cell under the finger. For example,
                    // column 2, row 0 gives (344, 70).
                    if (currentSprite != null)
                        currentSprite.setPosition(CELL_SIZE * j + 280, CELL_SIZE
                                * i + 70);
                }
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    if (currentSprite == null)
                        return false;
                    if (isOutOfBound(i, j))
                        return false;
                    // A cell holds one piece per layer, so a drop onto a cell that already has two
                    // is refused.
                    int size = mSokobanCells[i][j].size();
                    if (size == 2)
                        return false;

                    // A new sprite is made instead of reusing the dragged one. It is raised 21
                    // pixels for each piece already in the cell, so a stacked piece draws above
                    // the lower one. Its info is copied so flags survive the move.
                    EditorSprite sprNew = new EditorSprite(currentSprite
                            .getCellValue(), currentSprite.getX(), currentSprite
                            .getY()
                            + (size * (-21)), currentSprite.getTextureRegion(),
                            MapEditorScene.this);
                    sprNew.setInfor(currentSprite.getInfor());
                    addCell(sprNew, i, j);
                    currentSprite.setVisible(false);
                    currentSprite = null;
                }
                return false;
            }

            public int getPriority() {
                return 0;
            }

            public void setPriority(int pPriority) {
            }

            @Override
            public void onCancelEvent(Scene pScene,
                    TouchEvent pSceneTouchEvent) {
            }
        };// end mIOnSceneTouchListener

        // ttMng supplies every texture region that initResource fetches.
        mContext = context;
        ttMng = mContext.getGameResourceManager();
        // The font holds only digits and a colon, which is enough for the row and column labels.
        this.mFont = new FontTextureRegion(mContext, "fonts/",
                "1234567890:");
        this.mFont.loadFont();

        SokobanActivity.isEditor = true;
        createUI();

        this.addOnSceneTouchListener(mIOnSceneTouchListener);
        drawLine();

        // currentMap starts from the level last left in the editor, and loadMap writes it back
        // once loading finishes.
        currentMap = SokobanActivity.currentLevelEditor;
        loadMap(currentMap);

        CollectionStatus templateStatus = new CollectionStatus();
        mContext.getGameStatusManager().setCurrentStauts(templateStatus);
    }

    /**
     * Builds the left panel, then the top buttons placed left to right after the panel with
     * OFFSET_X gaps, then the palette items in two columns. initResource must run first, since
     * every constructor here takes a region it fetches.
     */
    private void createUI() {
        initResource();
        setBackground(new ColorBackground(0, 0.5f, 0.5f));
        mSpriteLeftPanel = new Sprite(0, 0, this.mLeftPanelTextureRegion);
        this.getBottomLayer().addEntity(mSpriteLeftPanel);

        mButtonNew = new Button(mContext, mSpriteLeftPanel.getWidth()
                + OFFSET_X, 0, mButtonNewTextureRegion, "", null);
        mButtonNew.setId("ButtonNewMap");
        addComponentToBottomLayer(mButtonNew);

        mButtonNext = new Button(mContext, mButtonNew.getX() + mButtonNew
                .getWidth()
                + OFFSET_X, 0, mButtonNextTextureRegion, "", null);
        mButtonNext.setId("ButtonNextMap");
        addComponentToBottomLayer(mButtonNext);

        // Saves before incrementing, because getMapEditorPath builds the file name from
        // currentMap.
        mButtonNext.addActionListener(new ActionListener() {

            public void actionPerforment(Component component,
                    TouchEvent pSceneMotionEvent) {
                try {
                    // A failed save prints a stack trace and keeps the editor on this map, so the
                    // edits are not lost.
                    saveToFile(getMapEditorPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                currentMap++;
                loadMap(currentMap);
            }
        });

        mButtonPrev = new Button(mContext, mButtonNext.getX() + mButtonNext
                .getWidth()
                + OFFSET_X, 0, mButtonPrevTextureRegion, "", null);
        mButtonPrev.setId("ButtonPreviousMap");
        addComponentToBottomLayer(mButtonPrev);

        mButtonPrev.addActionListener(new ActionListener() {

            public void actionPerforment(Component component,
                    TouchEvent pSceneMotionEvent) {
                // Map 1 is the lowest number. On map 1 the button does nothing, not even a save.
                if (currentMap == 1)
                    return;
                try {
                    saveToFile(getMapEditorPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                currentMap--;
                loadMap(currentMap);
            }
        });

        mButtonPlay = new Button(mContext, mButtonPrev.getX() + mButtonPrev
                .getWidth()
                + OFFSET_X, 0, mButtonPlayTextureRegion, "", null);
        mButtonPlay.setId("ButtonPlayMap");
        addComponentToBottomLayer(mButtonPlay);

        mButtonPlay.addActionListener(new ActionListener() {

            public void actionPerforment(Component component,
                    TouchEvent pSceneMotionEvent) {
                try {
                    saveToFile(getMapEditorPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The scene switch happens after a successful save, so the play scene reads the
                // map just edited.
                MapEditorScene.this.mContext.setScene("inGameScene");
            }
        });

        // The palette items share one frame region, and each is given the cell id of its piece.
        mSanMaster = new SpriteDrag(this, SPACE, OFFSET_COMPONENT_X,
                OFFSET_COMPONENT_Y, mFrameTextureRegion, mSanMasterTextureRegion);
        mSanMaster.setId("mSanMaster");
        addComponentToBottomLayer(mSanMaster);

        mDestMaster = new SpriteDrag(this, GOAL, mSanMaster.getWidth()
                + OFFSET_COMPONENT_X + DELTA_COMPONENT_X, OFFSET_COMPONENT_Y,
                mFrameTextureRegion, mDestMasterTextureRegion);
        mDestMaster.setId("mDestMaster");
        addComponentToBottomLayer(mDestMaster);

        mBoxMaster = new SpriteDrag(this, BOX, OFFSET_COMPONENT_X,
                OFFSET_COMPONENT_Y + mDestMaster.getHeight() + DELTA_COMPONENT_Y,
                mFrameTextureRegion, mBoxMasterTextureRegion);
        mBoxMaster.setId("mBoxMaster");
        addComponentToBottomLayer(mBoxMaster);

        mBoxCD = new SpriteDrag(this, COUNT_BOX,
                mBoxMaster.getWidth() + OFFSET_COMPONENT_X + DELTA_COMPONENT_X,
                mBoxMaster.getY(), mFrameTextureRegion, mBoxCDTextureRegion);
        mBoxCD.setId("mBoxCD");
        addComponentToBottomLayer(mBoxCD);

        // The second palette block starts at OFFSET_COMPONENT2_Y instead of directly below the box
        // row.
        mLock = new SpriteDrag(this, LOCK, OFFSET_COMPONENT_X,
                OFFSET_COMPONENT2_Y, mFrameTextureRegion, mLockTextureRegion);
        mLock.setId("Lock");
        addComponentToBottomLayer(mLock);

        mTreeWall = new SpriteDrag(this, BLOCK, mBoxCD.getWidth()
                + OFFSET_COMPONENT_X + DELTA_COMPONENT_X, mLock.getY(),
                mFrameTextureRegion, mTreeWallTextureRegion);
        mTreeWall.setId("mTreeWall");
        addComponentToBottomLayer(mTreeWall);

        mKey = new SpriteDrag(this, KEY, OFFSET_COMPONENT_X, OFFSET_COMPONENT2_Y
                + mLock.getHeight() + DELTA_COMPONENT_Y, mFrameTextureRegion,
                mKeyTextureRegion);
        mKey.setId("Key");
        addComponentToBottomLayer(mKey);

        mChar = new SpriteDrag(this, MAN,
                mKey.getWidth() + OFFSET_COMPONENT_X + DELTA_COMPONENT_X, mKey
                .getY(), mFrameTextureRegion, mCharTextureRegion);
        mChar.setId("mChar");
        addComponentToBottomLayer(mChar);

        // The editor item reuses the BLOCK id but overrides the touch callbacks, and its move and
        // up handlers do nothing. Each touch-down ends erase mode and cycles editting through 0,
        // 1, 2 and back to 0.
        mEditor = new SpriteDrag(this, BLOCK, OFFSET_COMPONENT_X, mKey.getY()
                + mKey.getHeight() + DELTA_COMPONENT_Y, mFrameTextureRegion,
                mEditorTextureRegion) {

            @Override
            public void onTouchDown(TouchEvent pSceneMotionEvent) {
                setErasingStatus(false);
                setEdittingStatus(((editting + 1) % 3));
            }

            @Override
            public void onTouchMove(TouchEvent pSceneMotionEvent) {
            }

            @Override
            public void onTouchUp(TouchEvent pSceneMotionEvent) {
            }
        };
        mEditor.setId("mEditor");
        addComponentToBottomLayer(mEditor);

        // The eraser toggles erase mode and clears edit mode. Together with the editor item, this
        // keeps the two modes from being on at the same time through these items.
        mEraser = new SpriteDrag(this, 0, mTreeWall.getWidth()
                + OFFSET_COMPONENT_X + DELTA_COMPONENT_X - 1,
                mChar.getY() + mChar.getHeight() + DELTA_COMPONENT_Y,
                mFrameTextureRegion, mEraserTextureRegion) {

            @Override
            public void onTouchDown(TouchEvent pSceneMotionEvent) {
                setEdittingStatus(0);
                setErasingStatus(!isErasing);
            }

            @Override
            public void onTouchMove(TouchEvent pSceneMotionEvent) {
            }

            @Override
            public void onTouchUp(TouchEvent pSceneMotionEvent) {
            }
        };
        mEraser.setId("Eraser");
        addComponentToBottomLayer(mEraser);

        for (int i = 0; i < numberList.length; i++) {
        }
    }

    /**
     * Stores the mode and scales the editor item to 1.5 while any edit mode is on, as the marker
     * of the active mode.
     */
    public void setEdittingStatus(int value) {
        editting = value;
        mEditor.setCurrentStatus(value);
        mEditor.setScale(value != 0 ? 1.5f : 1.0f);
    }

    /**
     * Every region except the left panel is cast to TiledTextureRegion, so the resource manager
     * must return a tiled region for each of these names.
     */
    private void initResource() {
        mLeftPanelTextureRegion = ttMng
                .getTextureRegion("igMELeftPanelTextureRegion");
        mButtonNextTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEButtonNextTextureRegion");
        mButtonNewTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEButtonNewTextureRegion");
        mButtonPlayTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEButtonPlayTextureRegion");
        mButtonPrevTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEButtonPrevTextureRegion");
        mFrameTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEFrameTextureRegion");
        mBoxMasterTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEBoxMasterTextureRegion");
        mBoxCDTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEBoxCDTextureRegion");
        mTreeWallTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMETreeWallTextureRegion");
        mDestMasterTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEDestMasterTextureRegion");
        mSanMasterTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMESanMasterTextureRegion");
        mCharTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMECharTextureRegion");
        mEraserTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEEraserTextureRegion");
        mKeyTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEKeyTextureRegion");
        mLockTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMELockTextureRegion");
        mEditorTextureRegion = (TiledTextureRegion) ttMng
                .getTextureRegion("igMEEditorTextureRegion");
    }

    /**
     * Pushes the sprite on top of the stack and stamps it with its row and column. Out-of-range
     * cells are ignored.
     */
    private void addCell(EditorSprite sprNew, int i, int j) {
        if (isOutOfBound(i, j))
            return;
        mSokobanCells[i][j].add(sprNew);
        mSokobanCells[i][j].get(mSokobanCells[i][j].size() - 1).i = i;
        mSokobanCells[i][j].get(mSokobanCells[i][j].size() - 1).j = j;
    }

    private boolean isOutOfBound(int i, int j) {
        return (i >= WIDTH || i < 0 || j >= HEIGHT || j < 0);
    }

    /**
     * Converts a screen y to a row: the grid's top edge is at y 70, with one row per 32 pixels.
     * Math.floor keeps y 60 at -1 (floor of -0.3125), where a plain cast would give row 0.
     */
    private int getIbyY(float y) {
        return (int) Math.floor((y - 70) / CELL_SIZE);
    }

    /**
     * Converts a screen x to a column, with the grid's left edge at x 280. For example, x 279
     * gives -1 and is rejected.
     */
    private int getJbyX(float x) {
        return (int) Math.floor((x - 280) / CELL_SIZE);
    }

    /**
     * Scales the eraser item to 1.5 while erase mode is on.
     */
    public void setErasingStatus(boolean status) {
        isErasing = status;
        mEraser.setScale(status ? 1.5f : 1.0f);
    }

    /**
     * Rebuilds the save arrays from the grid. Stack index k goes to layer k + 1, and each counted
     * or flagged piece also adds a CellInfo with that layer number. An invisible box leaves 0 in
     * its layer, so only its Info tag records it.
     */
    public void updateMapInfor() {
        int[][] layer0 = new int[WIDTH][HEIGHT];
        int[][] layer1 = new int[WIDTH][HEIGHT];
        int[][] layer2 = new int[WIDTH][HEIGHT];
        mCellInforList = new ArrayList<CellInfo>();

        for (int i = 0; i < WIDTH; i++) {
            for (int j = 0; j < HEIGHT; j++) {
                layer0[i][j] = WATER;
                if (mSokobanCells[i][j] != null) {
                    for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
                        EditorSprite sprTemp = mSokobanCells[i][j].get(k);
                        switch (k) {
                        case 0:
                            layer1[i][j] = sprTemp.getCellValue();
                            // A KEY whose info is ICE_BOX is saved under the ICE_BOX id, and
                            // loadMap loads an ICE_BOX back as a KEY with info ICE_BOX. Both
                            // directions have to change together.
                            if (sprTemp.getCellValue() == KEY && sprTemp.getInfor() == ICE_BOX) {
                                layer1[i][j] = ICE_BOX;
                            }
                            if (sprTemp.getCellValue() == MAN && sprTemp.getInfor() != -1) {
                                layer1[i][j] = PRINCESS;
                            }
                            break;
                        case 1:
                            layer2[i][j] = sprTemp.getCellValue();
                            // MAN stores its princess flag in its info value. Any value other than
                            // -1, which the edit toggle sets to REMOVEABLE_CELL (1), is saved as
                            // PRINCESS. loadMap loads a PRINCESS back as a MAN with info 1 to match.
                            if (sprTemp.getCellValue() == MAN
                                    && sprTemp.getInfor() != -1) {
                                layer2[i][j] = PRINCESS;
                            }
                            if (sprTemp.getCellValue() == KEY && sprTemp.getInfor() == ICE_BOX) {
                                layer2[i][j] = ICE_BOX;
                            }
                            break;
                        }
                        // A COUNT_BOX or LOCK keeps its own id in the layer, and its counter is
                        // saved only as the value of the Info tag.
                        if (sprTemp.getCellValue() == COUNT_BOX) {
                            mCellInforList.add(new CellInfo("COUNT_DOWN_BOX", i,
                                    j, k + 1, sprTemp.getInfor()));
                        }
                        if (sprTemp.getCellValue() == LOCK) {
                            mCellInforList.add(new CellInfo("LOCK_CELL", i, j,
                                    k + 1, sprTemp.getInfor()));
                        }
                        if (sprTemp.getCellValue() == GOAL
                                && sprTemp.getInfor() == INVISIBLE_GOAL) {
                            mCellInforList.add(new CellInfo("INVISIBLE_GOAL",
                                    i, j, k + 1, sprTemp.getInfor()));
                        }

                        // Example: a BOX with info 2 at row 3, column 4, stack index 0 gives
                        // layer1[3][4] = 0 and an INVISIBLE_BOX tag with Row 3, Column 4, Layer 1
                        // and value 2.
                        if (sprTemp.getCellValue() == BOX
                                && sprTemp.getInfor() == INVISIBLE_BOX) {
                            mCellInforList.add(new CellInfo("INVISIBLE_BOX", i,
                                    j, k + 1, sprTemp.getInfor()));
                            if (k == 0)
                                layer1[i][j] = 0;
                            if (k == 1)
                                layer2[i][j] = 0;
                        }

                        if (sprTemp.getCellValue() == BLOCK
                                && sprTemp.getInfor() == REMOVEABLE_CELL) {
                            mCellInforList.add(new CellInfo("REMOVEABLE_CELL",
                                    i, j, k + 1, sprTemp.getInfor()));
                        }

                    }
                }
            }

        }

        // From here on, mapInforList is indexed [layer][row][column], the shape
        // parseMapInfoToString expects.
        mapInforList = new int[][][] { layer0, layer1, layer2 };
        logOutMapinfor();

    }

    public void setCurrentSprite(EditorSprite sprite) {
        currentSprite = sprite;
    }

    /**
     * super draws the scene's own entities first (panel, buttons, grid lines and labels). The cell
     * sprites follow row by row in stack order, so a layer-2 piece draws over its layer-1 piece.
     * The lifted sprite is drawn last.
     */
    @Override
    protected void onManagedDraw(GL10 pGL) {
    	// Skips whole frames, including the background and grid, while loadMap is swapping the
    	// grid.
    	if (!isLoadComplete)
    		return;
    	super.onManagedDraw(pGL);
        for (int i = 0; i < WIDTH; i++) {
            for (int j = 0; j < HEIGHT; j++) {
                if (mSokobanCells[i][j] != null) {
                    for (int k = 0; k < mSokobanCells[i][j].size(); k++)
                        mSokobanCells[i][j].get(k).onDraw(pGL);
                }
            }
        }
        if (currentSprite != null)
            currentSprite.onDraw(pGL);
    }

    /**
     * Cell sprites and the lifted sprite are updated here by hand, in the same order they are
     * drawn.
     */
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        for (int i = 0; i < WIDTH; i++) {
            for (int j = 0; j < HEIGHT; j++) {
                if (mSokobanCells[i][j] != null) {
                    for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
                        mSokobanCells[i][j].get(k).onUpdate(pSecondsElapsed);
                    }
                }
            }
        }
        if (currentSprite != null)
            currentSprite.onUpdate(pSecondsElapsed);

    }

    /**
     * Draws 13 horizontal and 13 vertical lines bounding the 12 by 12 cells. It adds row labels 1
     * to 12 at x 250 and column labels at y 50, numbered from 1 while the code indexes cells from
     * 0.
     */
    public void drawLine() {
        int i, j;
        for (i = 0; i <= HEIGHT; i++) {
            Line lin = new Line(
                    280, 70 + i * CELL_SIZE, 280 + WIDTH * CELL_SIZE,
                    70 + i * CELL_SIZE, 2);
            getBottomLayer().addEntity(lin);

            if (i < HEIGHT) {
                // The label for row i sits 10 pixels below the row's top line. For example, row 0
                // is labelled 1 at y 80.
                TextSprite txtSprite = new TextSprite(250, 70 + i * CELL_SIZE
                        + 10, (i + 1) + "", this.mFont, 2);
                getBottomLayer().addEntity(txtSprite);
            }
        }

        for (j = 0; j <= WIDTH; j++) {
            Line lin = new Line(
                    280 + j * CELL_SIZE, 70, 280 + j * CELL_SIZE, 70 + HEIGHT
                            * CELL_SIZE, 2);
            getBottomLayer().addEntity(lin);

            if (j < HEIGHT) {
                // The label for column j sits 5 pixels right of the column's left line. For
                // example, column 0 is labelled 1 at x 285.
                TextSprite txtSprite = new TextSprite(280 + j * CELL_SIZE + 5,
                        50, (j + 1) + "", this.mFont, 2);
                getBottomLayer().addEntity(txtSprite);
            }
        }
    }

    /**
     * Builds the path from the static currentMap, not from an argument.
     */
    public static String getMapEditorPath() {
        // The map number is padded to two digits. For example, 3 gives "03" and the path
        // /sdcard/fenlaro/sokoban/03.xml, while 12 stays "12".
        String tempMap = "0" + currentMap;
        String currMap = tempMap.substring(tempMap.length() - 2, tempMap
                .length());
        return MAP_EDITOR_PATH + currMap + ".xml";
    }

    /**
     * Rebuilds the whole grid for map num. It destroys the old sprites and reads the map file,
     * seeding it if empty. It then creates one sprite per nonzero value in layers 1 and 2 and
     * applies the Info extras. Layer 0 is not loaded into the grid.
     */
    private void loadMap(int num) {
        synchronized (mSokobanCells) {
            isLoadComplete = false;
            // The old sprites are destroyed before the grid array is replaced below.
            onDestroy();
            String tempMap = "0" + num;
            String currMap = tempMap.substring(tempMap.length() - 2, tempMap
                    .length());
            CollectionMetadata mCollectionMetadata = new CollectionMetadata(
                    mContext, MAP_EDITOR_PATH + currMap + ".xml");
            // An empty or unreadable map file is seeded with the asset maps/01.xml and then read
            // again. The copy target comes from currentMap, not num, so callers pass currentMap.
            if (mCollectionMetadata.mapCount == 0) {
                InputStream tempStream = null;
                try {
                    tempStream = mContext.getAssets().open("maps/01.xml");
                    try {
                        ReadText.dataToFile(ReadText
                                .getStreamContentAsBytes(tempStream),
                                getMapEditorPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tempStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                mCollectionMetadata = new CollectionMetadata(mContext,
                        MAP_EDITOR_PATH + currMap + ".xml");
            }
            // Only the first map in the file is edited.
            MapMetadata mapMetadata = mCollectionMetadata.getMap(0);
            mapInforList = mapMetadata.cloneMapInfoList();
            mSokobanCells = new ArrayList[WIDTH][HEIGHT];
			for (int i = 0; i < WIDTH; i++) {
                for (int j = 0; j < HEIGHT; j++) {
                    mSokobanCells[i][j] = new ArrayList<EditorSprite>();
                    // PRINCESS and ICE_BOX become MAN and KEY sprites with their flag stored in
                    // info, which reverses what updateMapInfor writes. A layer-2 value lands at
                    // stack index 0 when layer 1 is 0.
                    for (int k = 1; k < 3; k++) {
                        int value = mapInforList[i][j][k];
                        if (value != 0) {
                            EditorSprite sprNew = new EditorSprite(value == PRINCESS ? MAN
                                    : value == ICE_BOX ? KEY : value, i, j,
                                    k - 1, getTextureFromId(value),
                                    MapEditorScene.this);
                            addCell(sprNew, i, j);
                            if (value == PRINCESS)
                                sprNew.setInfor(REMOVEABLE_CELL);
                            if (value == ICE_BOX)
                                sprNew.setInfor(ICE_BOX);
                        }
                    }
                }
            }

            // Info tags are applied only after all sprites exist, since each lookup indexes the
            // stack by Layer - 1.
            mCellInforList = mapMetadata.getCellInforList();
            for (int i = 0, lenght = mCellInforList.size(); i < lenght; i++) {
                CellInfo pCellInfo = mCellInforList.get(i);
                if (pCellInfo.getType().equals("COUNT_DOWN_BOX")) {
                    mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
                            .get(pCellInfo.getLayer() - 1).setInfor(pCellInfo.getValue());
                }
                if (pCellInfo.getType().equals("LOCK_CELL")) {
                    mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
                            .get(pCellInfo.getLayer() - 1).setInfor(pCellInfo.getValue());
                }
                if (pCellInfo.getType().equals("INVISIBLE_GOAL")) {
                    mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
                            .get(pCellInfo.getLayer() - 1).setInfor(INVISIBLE_GOAL);
                }
                if (pCellInfo.getType().equals("INVISIBLE_BOX")) {
                    // An invisible box is saved as 0 in its layer, so the loop above created no
                    // sprite for it. It is inserted here at index Layer - 1, under any piece
                    // stacked on it.
                    mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
                            .add(pCellInfo.getLayer() - 1, new EditorSprite(BOX,
                                    pCellInfo.getRow(), pCellInfo.getColumn(),
                                    (pCellInfo.getLayer() - 1),
                                    getTextureFromId(BOX), this));
                    mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
                            .get(pCellInfo.getLayer() - 1).setInfor(INVISIBLE_BOX);
                }

                if (pCellInfo.getType().equals("REMOVEABLE_CELL")) {
                    mSokobanCells[pCellInfo.getRow()][pCellInfo.getColumn()]
                            .get(pCellInfo.getLayer() - 1).setInfor(REMOVEABLE_CELL);
                }
            }

            // The level is recorded on the activity only after a full load.
            SokobanActivity.currentLevelEditor = currentMap;
            isLoadComplete = true;
        }
    }

    /**
     * Each call returns a clone, so each sprite gets its own region object. KEY and ICE_BOX share
     * the key texture, MAN and PRINCESS share the character texture, and unknown ids fall back to
     * the box texture.
     */
    private TiledTextureRegion getTextureFromId(int id) {
        switch (id) {
        case KEY: return mKeyTextureRegion.clone();
        case ICE_BOX: return mKeyTextureRegion.clone();
        case BOX: return mBoxMasterTextureRegion.clone();
        case COUNT_BOX: return mBoxCDTextureRegion.clone();
        case GOAL: return mDestMasterTextureRegion.clone();
        case LOCK: return mLockTextureRegion.clone();
        case SPACE: return mSanMasterTextureRegion.clone();
        case BLOCK: return mTreeWallTextureRegion.clone();
        case MAN: return mCharTextureRegion.clone();
        case PRINCESS: return mCharTextureRegion.clone();
        }
        return mBoxMasterTextureRegion.clone();
    }

    /**
     * Calls updateMapInfor first, so the layer arrays reflect the current grid and are in the
     * [layer][row][column] shape before they are written.
     */
    private void saveToFile(final String filePath) throws Exception {
        updateMapInfor();
        String content = IOUtil.fileToString(filePath);
        int level_begin = content.indexOf("<Level ");
        int level_end = content.indexOf("</Level>");
        // Only the first <Level> ... </Level> block is replaced, and the text before and after it
        // is kept. If the file has no "<Level " tag, substring throws, and every caller catches
        // the exception and stays on the map.
        String header = content.substring(0, level_begin);
        String bottom = content
                .substring("</Level>".length() + level_end);
        String newXML = header + this.parseMapInfoToString() + bottom;
        IOUtil.stringToFile(newXML, filePath);
    }

    /**
     * Builds one Level element: the three layers as L0, L1 and L2 rows, one Info tag per CellInfo,
     * and an S tag with zero moves and pushes. Id, Width and Height are fixed at 1, 12 and 12.
     */
    private String parseMapInfoToString() {
        String layer0Xml = toStringLayer(this.mapInforList[0], 0);
        String layer1Xml = toStringLayer(this.mapInforList[1], 1);
        String layer2Xml = toStringLayer(this.mapInforList[2], 2);

        String levelXml = "    <Level Id=\"1\" Width=\"12\" Height=\"12\">\n";
        levelXml += layer0Xml + "\n";
        levelXml += layer1Xml + "\n";
        levelXml += layer2Xml + "\n";
        // - Thong tin them ve tag
        for (int i = 0, lenght = mCellInforList.size(); i < lenght; i++) {
            CellInfo mCellInfo = mCellInforList.get(i);
            levelXml += "<Info Type = \"" + mCellInfo.getType() + "\" Row = \""
                    + mCellInfo.getRow() + "\" Column = \""
                    + mCellInfo.getColumn() + "\" Layer = \""
                    + mCellInfo.getLayer() + "\"> " + mCellInfo.getValue()
                    + "</Info>\n";
        }
        levelXml += "<S Moves = \"0\" Pushes = \"0\" > </S> \n";
        levelXml += "    </Level>\n";
        return levelXml;
    }

    // Chuyển mảng 2 chiều trong các layer thành String
    private String toStringLayer(int[][] layer, int layerNum) {
        // Each of the 12 rows becomes one line with 12 fields of 4 characters. For example, a
        // layer-1 row starting with a BOX and then empty cells reads <L1>59  0   0 and so on, up
        // to </L1>.
        StringBuilder b = new StringBuilder();
        for (int row = 0; row < WIDTH; row++) {
            b.append("        <L" + layerNum + ">");
            for (int column = 0; column < HEIGHT; column++) {
                b.append(this.toString(new Integer(layer[row][column]), 4));
            }
            b.append("</L" + layerNum + ">\n");
        }
        return b.toString();
    }

    /**
     * Pads a value's text with spaces to pWidth characters, or cuts it to pWidth - 3 characters
     * plus three dots. With pWidth 4, 59 becomes 59 plus two spaces, and 12345 becomes 1 followed
     * by three dots. Null gives NULL without padding.
     */
    public String toString(final Object pObject, final int pWidth) {
        String str;
        if (pObject == null) {
            str = "NULL";
        } else {
            str = pObject.toString();
            if (str.length() > pWidth) {
                // The string is longer than the given width.
                // Truncate the string to insert a "..." afterwards.
                str = str.substring(0, pWidth - "...".length());
                str += "...";
            } else {
                // Append tailing white space.
                while (str.length() < pWidth) {
                    str += " ";
                }
            }
        }
        return str;
    }

    /**
     * Logs each layer as 12 lines of numbers, then every Info entry in the saved format. It reads
     * mapInforList as [layer][row][column], so it only matches the grid after updateMapInfor.
     */
    private void logOutMapinfor() {
        for (int layer = 0; layer < TOTAL_LAYER; layer++) {
            Log.i("", "------------> layer " + layer);
            String line;
            for (int i = 0; i < WIDTH; i++) {
                line = "------------>";
                for (int j = 0; j < HEIGHT; j++) {
                    line += " " + mapInforList[layer][i][j];
                }
                Log.i("", line);
            }

        }

        for (CellInfo mCellInfo : mCellInforList) {
            Log.i("", "------>" + "<Info Type = \"" + mCellInfo.getType()
                    + "\" Row = \"" + mCellInfo.getRow() + "\" Column = \""
                    + mCellInfo.getColumn() + "\" Layer = \""
                    + mCellInfo.getLayer() + "\"> " + mCellInfo.getValue()
                    + "</Info>");
        }
    }

    /**
     * @return the mFont
     */
    public FontTextureRegion getFont() {
        return mFont;
    }

    /**
     * Destroys every sprite in the grid but leaves the lists and the array in place. loadMap
     * replaces the grid right after calling this.
     */
    private void onDestroy() {
        if (mSokobanCells == null) return;
        for (int i = 0; i < WIDTH; i++) {
            for (int j = 0; j < HEIGHT; j++) {
                if (mSokobanCells[i][j] != null) {
                    for (int k = 0; k < mSokobanCells[i][j].size(); k++) {
                    	if (mSokobanCells[i][j].get(k) != null)
                    		mSokobanCells[i][j].get(k).destroy();
                    }
                }
            }
        }
    }
}
