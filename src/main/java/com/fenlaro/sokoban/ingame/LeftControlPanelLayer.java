/*
 * Builds and draws the left-side in-game HUD. It stacks a clock, an undo button, a gem board and a
 * virtual D-pad from the top left, puts a menu button at the bottom right and two four-digit
 * push/move counters along the bottom. In master mode, checkState runs before createUI and may add
 * a tutorial comment box for certain collection and stage pairs. Touch input for the comment box,
 * undo, menu and D-pad goes through one DPadListener that shares the boxListButton list. The
 * entity add and remove overrides keep entityCount equal to the list size, and the draw loop reads
 * that count.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.CommentBox;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIListener;
import com.fenlaro.sokoban.model.CollectionStatus;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public class LeftControlPanelLayer extends DynamicCapacityLayer {

    public static final String SOUND_UNDO = "sound_undo";

    private static final float CAMERA_WIDTH = 720;
    private static final float CAMERA_HEIGHT = 480;
    private static final int CLASSIC = 0;
    private static final int MASTER = 1;
    private static final float DELTA_X = 6f;
    private static final int DELTA_Y = 6;
    private static final int INIT_X = 12;
    private static final int INIT_Y = 14;
    private static final int GEM_COUNT = 9;
    private static final int GEM_COLUMN = 3;
    private static final int OFFSET_MENU = 4;
    private static final float PUSH_X = 280;
    private static final float PUSH_Y = CAMERA_HEIGHT - 41;
    private static final int VITUAL_DPAD_X = -19;
    private static final int DELTA_DPAD_Y = -17;
    public static final int OFFSETGEM_X = 15;
    public static final int OFFSETGEM_Y = 130;

    private CommentBox commentBox;
    private Texture commentTexture;
    private TextureRegion commentRegion;
    /**
     * A value of -1 means no tutorial box applies; checkState sets real coordinates only for a
     * matching collection and stage.
     */
    private int commentX = -1, commentY = -1;
    /**
     * Read by onManagedDraw without the lock, so every change to mEntities must update it inside
     * the synchronized blocks below.
     */
    private int entityCount = 0;
    private Button mButtonMenu;
    private Button mButtonUndoReset;
    public ClockSprite mClockSprite;
    private Engine mEngine;
    private SokobanActivity mContext;
    private TextureRegion mBackGroundHudTextureRegion;
    private TextureRegion mGemCollectionBoardTextureRegion;
    private Sprite mBackgroundHudSprite;
    private Sprite mGemCollectionBoardSprite;
    private TiledTextureRegion mClockTiledTextureRegion;
    private TiledTextureRegion mButtonMenuTextureRegion;
    private TiledTextureRegion mGemTiledTextureRegion;
    private TiledTextureRegion mButtonUndoResetTextureRegion;
    private TiledTextureRegion mDapTiledTextureRegion;
    private TiledTextureRegion mBGTiledDpadTextureRegion;
    private TiledTextureRegion mBoxPushTextureRegion;
    private TiledTextureRegion mBoxMoveTextureRegion;
    private SpritePushMove mBoxPushSprite;
    private SpritePushMove mBoxMoveSprite;
    private VitualDPad mVitualDPad;
    private FontTextureRegion mFont;
    private SokobanGameScene mScene;
    private GUIListener mBoxListener;
    private String time_clock = "00:00";
    /**
     * The components the DPadListener routes touches to, in the order they were added.
     */
    private ArrayList<Component> boxListButton = new ArrayList<Component>();
    private int gameMode;
    private String typeMode = "classic";
    private GemSprite[] gemCollection = new GemSprite[GEM_COUNT];
    private IGameResourceManager ttMng;

    public LeftControlPanelLayer(Engine engine, SokobanActivity context, SokobanGameScene scene) {
        mScene = scene;
        mContext = context;
        mEngine = engine;
        ttMng = context.getGameResourceManager();
        this.gameMode = scene.getIngameLayer().getMode();
        // Mode 1 maps to the master type and any other value to classic; the clock receives this
        // string.
        this.typeMode = gameMode == MASTER ? CollectionStatus.MASTER : CollectionStatus.CLASSIC;
        checkState();
        createUI();
    }

    public void checkState() {
        int stage = mScene.getIngameLayer().getStage();
        // Needs the game status manager to already hold a current status, or this call fails
        // before any UI exists.
        String level = mContext.getGameStatusManager().getCurrentStatus()
                .getCollectionId();
        String src = "";
        // Only master mode shows tutorials. The conditions do not overlap, so at most one image
        // and position is chosen; otherwise src stays "" and nothing is loaded.
        if (gameMode == MASTER) {
            if (level.equals("01") && stage == 1) {
                commentX = 332;
                commentY = 112;
                src = "gfx/ingame/tutorial/box_tutorial.png";
            }
            if (level.equals("01") && stage == 3) {
                commentX = 329;
                commentY = 135;
                src = "gfx/ingame/tutorial/count_down_tutorial.png";
            }
            if (level.equals("01") && stage == 5) {
                commentX = 384;
                commentY = 73;
                src = "gfx/ingame/tutorial/popup_tutorial.png";
            }
            if (level.equals("02") && stage == 1) {
                commentX = 295;
                commentY = 160;
                src = "gfx/ingame/tutorial/key_tutorial.png";
            }
            if (level.equals("03") && stage == 1) {
                commentX = 326;
                commentY = 206;
                src = "gfx/ingame/tutorial/ice_tutorial.png";
            }
        }
        initCommentResource(src);
    }

    private void initCommentResource(String src) {
        // Returns early when no tutorial matched, leaving commentBox and commentTexture null,
        // which unloadCommentBox checks for.
        if (src.equals("") || commentX < 0)
            return;
        // The 512x256 texture holds the one tutorial image at (0, 0) and must be loaded into the
        // engine before the box draws.
        commentTexture = new Texture(512, 256, TextureOptions.BILINEAR);
        commentRegion = TextureRegionFactory.createFromAsset(commentTexture,
                mContext, src, 0, 0);
        mEngine.getTextureManager().loadTexture(commentTexture);
        commentBox = new CommentBox(mContext, commentX, commentY,
                commentRegion, this);
        addEntity(commentBox);
        // Added to both the draw list and the touch list, so the tutorial box can take touches
        // alongside the buttons.
        boxListButton.add(commentBox);
    }

    public void unloadCommentBox() {
        if (commentBox != null) {
            removeEntity(commentBox);
            commentBox.destroy();
        }
        if (commentTexture != null) {
            mEngine.getTextureManager().unloadTexture(commentTexture);
        }
    }

    private void createUI() {
        // Resources must be fetched first, because the sprite sizes below are used to lay out the
        // next element.
        this.initResource();
        mBackgroundHudSprite = new Sprite(0, 0, mBackGroundHudTextureRegion);
        addEntity(mBackgroundHudSprite);
        mClockSprite = new ClockSprite(INIT_X, INIT_Y, mClockTiledTextureRegion, time_clock, typeMode, mFont, mEngine, mContext, mScene);
        addEntity(mClockSprite);
        // Each left-column element sits DELTA_Y (6) pixels below the bottom of the one above it,
        // starting from the clock at (12, 14).
        mButtonUndoReset = new Button(mContext, INIT_X, mClockSprite.getY()
                + mClockSprite.getHeight() + DELTA_Y, mButtonUndoResetTextureRegion,
                "", null);
        mButtonUndoReset.setId("UNDO");
        // Only classic mode gives the undo button a click sound.
        if (gameMode == CLASSIC) {
            mButtonUndoReset.setClickSoundName(SOUND_UNDO);
        }
        addEntity(mButtonUndoReset);
        boxListButton.add(mButtonUndoReset);

        mButtonUndoReset.addActionListener(new ActionListener() {

            @Override
            public void actionPerforment(Component component,
                                         TouchEvent pSceneMotionEvent) {

                mScene.getIngameLayer().undo();
            }
        });

        // Anchored to the bottom right corner: 720 minus the tile width minus 4 on x, and 480
        // minus the tile height minus 4 on y.
        mButtonMenu = new Button(mContext, CAMERA_WIDTH
                - mButtonMenuTextureRegion.getTileWidth() - OFFSET_MENU,
                CAMERA_HEIGHT - mButtonMenuTextureRegion.getTileHeight() - OFFSET_MENU,
                mButtonMenuTextureRegion, "", null);
        mButtonMenu.setId("MENU");
        addEntity(mButtonMenu);
        boxListButton.add(mButtonMenu);
        mButtonMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component,
                                         TouchEvent pSceneMotionEvent) {
                // The clock pauses before the scene changes. In editor mode the editor scene is
                // shown instead of the pause menu.
                mClockSprite.pauseTime();
                if (SokobanActivity.isEditor) {
                    mContext.setScene("EDITOR_SCENE");
                    return;
                }

                mScene.setChildScene(new MenuIngameScene(mEngine,
                        mContext));
            }
        });

        mGemCollectionBoardSprite = new Sprite(INIT_X, mButtonUndoReset.getY()
                + mButtonUndoReset.getHeight() + DELTA_Y,
                mGemCollectionBoardTextureRegion);
        addEntity(mGemCollectionBoardSprite);
        // Gems are added to the layer here, after the board sprite, so they draw on top of it.
        initGemStatus(mScene.getIngameLayer().getStage());

        // The D-pad starts 19 pixels left of the layer edge and overlaps the gem board by 17
        // pixels.
        mVitualDPad = new VitualDPad(VITUAL_DPAD_X, mGemCollectionBoardSprite.getY()
                + mGemCollectionBoardSprite.getHeight() + DELTA_DPAD_Y, mDapTiledTextureRegion,
                mBGTiledDpadTextureRegion);
        mVitualDPad.setId("VIRTUALDPAD");
        addEntity(mVitualDPad);
        boxListButton.add(mVitualDPad);
        mVitualDPad.addActionListener(new ActionListener() {

            @Override
            public void actionPerforment(Component component,
                                         TouchEvent pSceneMotionEvent) {
                // Forwards the pressed direction to the game scene, then gives a 25 ms vibration
                // if the player enabled it.
                mScene.setAction(mVitualDPad.getDePadKey());
                if (mContext.getVibration()) {
                    mEngine.vibrate(25L);
                }
            }
        });
        // Registered on the scene only after every touchable component is in boxListButton, along
        // with the HUD background sprite.
        mBoxListener = new DPadListener(boxListButton, mBackgroundHudSprite);
        mBoxListener.setPriority(3);
        mScene.addOnSceneTouchListener(mBoxListener);

        // Push counter at (280, 439). The move counter sits to its right, one counter width plus 6
        // pixels away; both start with "8888" and are then set to "0000".
        mBoxPushSprite = new SpritePushMove(PUSH_X, PUSH_Y, mBoxPushTextureRegion, "8888", mFont);
        addEntity(mBoxPushSprite);
        setTextPush(0);

        mBoxMoveSprite = new SpritePushMove(PUSH_X
                + mBoxPushSprite.getWidth() + DELTA_X, PUSH_Y, mBoxMoveTextureRegion, "8888", mFont);
        addEntity(mBoxMoveSprite);
        setTextMove(0);

        if (commentX <= 0) {
        }
    }

    private void initResource() {
        // Texture regions are looked up by key in the game resource manager; the tiled ones are
        // cast, so those keys must hold tiled regions.
        mBackGroundHudTextureRegion = ttMng.getTextureRegion("lcBackGroundHudTextureRegion");

        mGemCollectionBoardTextureRegion = ttMng.getTextureRegion("lcGemCollectionBoardTextureRegion");

        mBGTiledDpadTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcBGTiledDpadTextureRegion");

        mDapTiledTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcDapTiledTextureRegion");

        mClockTiledTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcClockTiledTextureRegion");

        mBoxMoveTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcBoxMoveTextureRegion");

        mBoxPushTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcBoxPushTextureRegion");

        mButtonMenuTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcButtonMenuTextureRegion");

        mButtonUndoResetTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcButtonUndoTextureRegion");

        mGemTiledTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcGemTiledTextureRegion");

        // The font holds only digits and the colon, which is all that the clock and counter texts
        // use.
        mFont = new FontTextureRegion(mContext, "fonts/", "1234567890:");
        mFont.loadFont();
    }

    @Override
    protected void onManagedDraw(GL10 pGL) {
        // Iterates by entityCount, which addEntity, removeEntity and clear keep equal to the list
        // size.
        for (int i = 0; i < entityCount; i++) {
            mEntities.get(i).onDraw(pGL);
        }
    }

    @Override
    public void clear() {
        synchronized (mEntities) {
            mEntities.clear();
            entityCount = 0;
        }
    }

    @Override
    public void addEntity(IEntity pEntity) {
        // Locking on the entity list makes the list change and the count update one step for any
        // other thread that takes the same lock.
        synchronized (mEntities) {
            mEntities.add(pEntity);
            entityCount = mEntities.size();
        }
    }

    @Override
    public boolean removeEntity(IEntity pEntity) {
        synchronized (mEntities) {
            boolean b = mEntities.remove(pEntity);
            entityCount = mEntities.size();
            return b;
        }
    }

    @Override
    public IEntity removeEntity(int pIndex) {
        synchronized (mEntities) {
            IEntity b = mEntities.remove(pIndex);
            entityCount = mEntities.size();
            return b;
        }
    }

    public void initGemStatus(int currentStage) {
        // Lays nine gems out in 3 columns: index i goes to row i/3 and column i%3, with its own
        // cloned region and tile index i. Sprites are created only on the first call, so later
        // calls just change which gems are visible.
        for (int i = 0; i < GEM_COUNT; i++) {
            int row = i / GEM_COLUMN;
            int column = i % GEM_COLUMN;
            if (gemCollection[i] == null) {
                gemCollection[i] = new GemSprite(row, column,
                        mGemTiledTextureRegion.clone(), i);
                addEntity(gemCollection[i]);
            }
            // set visible
            if (i > currentStage - 2) {
                gemCollection[i].setVisible(false);
            } else {
                gemCollection[i].setVisible(true);
            }
        }
    }

    /**
     * Uses the same column formula as the GemSprite grid constructor, so results line up with the
     * gem sprites.
     */
    public float getGemPositionX(int column) {
        return GemSprite.width * column + OFFSETGEM_X;
    }

    public float getGemPositionY(int row) {
        return GemSprite.height * row + OFFSETGEM_Y;
    }

    public void setTextPush(int numberPush) {
        String strPush = String.valueOf(numberPush);
        int lenghtPush = strPush.length();
        final int NUMBER_CHAR = 4;
        // Pads with leading zeros to four characters: 37 becomes "0037". Values that already have
        // four or more digits are shown unpadded.
        if (lenghtPush < NUMBER_CHAR && lenghtPush > 0) {
            for (int i = 0; i < NUMBER_CHAR - lenghtPush; i++) {
                strPush = "0" + strPush;
            }
        }
        mBoxPushSprite.setText(strPush);
    }

    public void setTextMove(int numberMove) {
        String strMove = String.valueOf(numberMove);
        int lenghtMove = strMove.length();
        final int NUMBER_CHAR = 4;
        // Same four-character zero padding as setTextPush, applied to the move counter.
        if (lenghtMove < NUMBER_CHAR && lenghtMove > 0) {
            for (int i = 0; i < NUMBER_CHAR - lenghtMove; i++) {
                strMove = "0" + strMove;
            }
        }
        mBoxMoveSprite.setText(strMove);
    }

    public void resetClock() {
        mClockSprite.restartTime();
    }

    public void resumeClock() {
        mClockSprite.resumeTime();
    }

    public void pauseClock() {
        mClockSprite.pauseTime();
    }

    public int getTotalSecondPlay() {
        return mClockSprite.getTotalSecond();
    }

    public String getStringTime() {
        return mClockSprite.getTime();
    }

    public void remove(int i) {

    }

    @Override
    public void destroy() {
        // Releases the font, the HUD background region and the gem region before the base layer is
        // destroyed.
        mFont.unloadFont();
        mBackGroundHudTextureRegion.destroy();
        mGemTiledTextureRegion.destroy();
        super.destroy();
    }

}
