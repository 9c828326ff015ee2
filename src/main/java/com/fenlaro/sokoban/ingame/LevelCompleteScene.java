/*
 * Builds the level-complete popup, which shows the total play time, the player's score, a medal
 * and a Next button. The constructor reads the totals from the activity's GameStatusManager and
 * plays the completion sound. It then lays out the background on the bottom layer and everything
 * else on the top layer. The medal is chosen from the ratio of the player's score to the map's
 * best total, and that tier is written back through updateStatus. Pressing Next saves the scores
 * for the current collection type and switches to the map collection scene.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.ingame.gamePlay.InGameLayer;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LevelCompleteScene extends GUIScene {
    /**
     * Top-left corner of the background panel. Centred elements use X_OFF_SET plus half the panel
     * width, so moving the panel means changing only these values.
     */
    public static final int X_OFF_SET = 204;
    public static final int Y_OFF_SET = 47;

    public static final String SOUND_COMPLETE = "sound_complete";

    public static final String BRONZE = "bronze";
    public static final String SILVER = "silver";
    public static final String GOLD = "gold";

    public static final String TOTAL_TIME = "Total time :";
    public static final String TOTAL_SCORE = "Total score :";
    public static final String CONGRATULATION = "Congratulation!!!";
    public static final String TIME = "Times :";

    public static final int SCORE_DIVIER = 10000;
    public static final String NEXT_BUTTON_ID = "NEXT_BUTTON_9842";

    /**
     * These values double as tile indices into the medal tiled texture, so their order must match
     * the order of the tiles in that texture.
     */
    public static final int MEDAL_BRONZE = 0;
    public static final int MEDAL_SILVER = 1;
    public static final int MEDAL_GOLD = 2;

    private TextureRegion pBackgroundTextureRegion;
    private TiledTextureRegion pCompleteTextureRegion;

    private TextureRegion titleTexttureRegion;
    private TextureRegion dividerTexttureRegion;
    private TiledTextureRegion medalTexttureRegion;

    private AnimatedSprite medalSprite;

    private InGameLayer ingameLayer;

    private String timePlay;
    private int totalScore;
    private int totalBestScoreMap;
    private GameStatusManager mGameStatus;
    private SokobanActivity mContext;

    private ResouceManager ttMng;
    private Text medalText;
    private Font mFont;

    private int medal;

    public LevelCompleteScene(Engine mEngine, SokobanActivity context, InGameLayer ingameLayer, Font font) {
        super(mEngine, "Level Complete", 2);
        this.ingameLayer = ingameLayer;
        this.mFont = font;
        this.mContext = context;
        this.mGameStatus = context.getGameStatusManager();
        // Both totals must be read before createUI runs, because getMedalByScore inside createUI
        // divides one by the other.
        this.totalScore = mGameStatus.getTotalPointPlayer();
        this.totalBestScoreMap = mGameStatus.getTotalBestPointMap();
        this.mContext.getGameResourceManager().playSound(SOUND_COMPLETE);
        this.timePlay = mGameStatus.getTotalTimePlay();
        this.ttMng = (ResouceManager) this.mContext.getGameResourceManager();
        createUI();
        addListenner();
    }

    private void addListenner() {
    }

    private void createUI() {
        initTextureRegion();
        // The background goes on the bottom layer so that every text, sprite and button added to
        // the top layer draws over it.
        getBottomLayer().addEntity(new Sprite(LevelCompleteScene.X_OFF_SET, LevelCompleteScene.Y_OFF_SET, pBackgroundTextureRegion));
        getTopLayer().addEntity(new Sprite(238, 56, titleTexttureRegion));

        getTopLayer().addEntity(new Text(239, 123, mFont, TOTAL_TIME));
        getTopLayer().addEntity(new Text(384, 123, mFont, timePlay));

        getTopLayer().addEntity(new Text(239, 162, mFont, TOTAL_SCORE));
        getTopLayer().addEntity(new Text(384, 162, mFont, "" + totalScore));
        
        getTopLayer().addEntity(new Sprite(239, 198, dividerTexttureRegion));

        // getMedalByScore runs here, during construction. It sets the medal field and updates the
        // game status, and that has to happen before setCurrentTileIndex reads medal a few lines
        // below.
        medalText = new Text(268, 213, mFont, "You've got " + getMedalByScore() + " medal!");
        // Centres the text horizontally within the panel. For example, a 400-pixel-wide background
        // and a 180-pixel-wide text give 200 + 204 - 90 = 314. The same formula centres the medal
        // and the Next button.
        medalText.setPosition(pBackgroundTextureRegion.getWidth() / 2 + LevelCompleteScene.X_OFF_SET - (medalText.getWidth() / 2),
                medalText.getY());

        getTopLayer().addEntity(medalText);

        medalSprite = new AnimatedSprite(334, 245, medalTexttureRegion);
        medalSprite.setCurrentTileIndex(medal);
        medalSprite.setPosition(pBackgroundTextureRegion.getWidth() / 2 + LevelCompleteScene.X_OFF_SET - (medalTexttureRegion.getTileWidth() / 2), medalSprite.getY());
        getTopLayer().addEntity(medalSprite);

        // congradulation
        getTopLayer().addEntity(new Text(279, 323, mFont, CONGRATULATION));

        // button next
        final Button completeButton = new Button(mContext, 307, 361, pCompleteTextureRegion, "",
                null);
        completeButton.setId(NEXT_BUTTON_ID);
        completeButton.setPosition(pBackgroundTextureRegion.getWidth() / 2 + LevelCompleteScene.X_OFF_SET - (completeButton.getWidth() / 2),
                completeButton.getY());

        addComponentToTopLayer(completeButton);
        completeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerforment(Component component,
                    TouchEvent pSceneMotionEvent) {
                // Runs in this order: hide the stage-pass display, fetch every score for the
                // current collection type, save them locally, then leave for the map collection
                // scene.
                ingameLayer.hideStagePass();
                String type = mGameStatus.getCurrentStatus().getType();
                int[] scoreInfo = mGameStatus.getAllScoreInfo(type);
                // The type string "master" is the only value that sets the master flag when the
                // scores are saved.
                boolean isMasterLevel = type.equals("master");
                mContext.saveLocalScore(scoreInfo, isMasterLevel);
                ingameLayer.getContext().setScene(
                        "mapCollectionScene");
            }
        });

    }

    private String getMedalByScore() {
        // The float cast keeps the fraction: 800 * 100 / 1000 gives 80.0. If the best total is 0,
        // the result is Infinity when the score is positive, which gives gold. It is NaN when the
        // score is also 0, and since every comparison fails, that gives bronze.
        float ratePoint = (float) totalScore * 100 / totalBestScoreMap;

        if (ratePoint > 95) {
            mGameStatus.updateStatus(GOLD);
            medal = MEDAL_GOLD;
            return GOLD;
        } else if ((ratePoint > 60) && (ratePoint <= 95)) {
            mGameStatus.updateStatus(SILVER);
            medal = MEDAL_SILVER;
            return SILVER;
        } else
        {
            mGameStatus.updateStatus(BRONZE);
            medal = MEDAL_BRONZE;
            return BRONZE;
        }
    }

    private void initTextureRegion() {
        // Every region comes from the shared resource manager by its key. The two casts to
        // TiledTextureRegion throw ClassCastException if those keys hold plain regions.
        this.pBackgroundTextureRegion = ttMng.getTextureRegion("lpBackgroundTextureRegion");
        this.pCompleteTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lpCompleteTextureRegion");
        this.titleTexttureRegion = ttMng.getTextureRegion("lpTitleTexttureRegion");
        this.dividerTexttureRegion = ttMng.getTextureRegion("lpDividerTexttureRegion");
        this.medalTexttureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lpMedalTextureRegion");

    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
