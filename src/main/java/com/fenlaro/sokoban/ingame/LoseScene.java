/*
 * Shows the popup that appears when a stage is lost, with Replay and Undo buttons over a board
 * sprite. The constructor plays the lose sound, builds the UI and then pauses the clock of the
 * engine's current scene. That scene must be a SokobanGameScene, or the cast throws. Both buttons
 * act on that same game scene and close the popup by clearing its child scene.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.gui.ActionListener;
import com.fenlaro.sokoban.gui.Button;
import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.GUIScene;
import com.fenlaro.sokoban.resource.ResouceManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LoseScene extends GUIScene {

    private static final int OFFSET_X = 222;
    private static final int OFFSET_Y = 154;

    /**
     * Position of the button row relative to the board: Replay sits at (222 + 72, 154 + 118) =
     * (294, 272).
     */
    private static final int DELTA_X = 72;
    private static final int DELTA_Y = 118;

    public static final String SOUND_LOST = "sound_lost";

    private SokobanActivity context;
    private TextureRegion mBoardLoseTextureRegion;
    private Sprite mBoardLoseSprite;

    private Button mButtonReplay;
    private TiledTextureRegion mButtonReplayTextureRegion;

    private Button mButtonUndo;
    private TiledTextureRegion mButtonUndoTextureRegion;
    private ResouceManager ttMng;

    public LoseScene(Engine engine, SokobanActivity context) {
        super(engine, "LOSE_SCENE", 1);
        this.context = context;
        ttMng = (ResouceManager) context.getGameResourceManager();
        this.context.getGameResourceManager().playSound(SOUND_LOST);
        createUI();
        //stop
        SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
        // The clock stays paused while the popup is up. Replay resets it and Undo resumes it.
        ingameScene.getControlPanel().pauseClock();
    }

    private void createUI() {

        initResource();

        mBoardLoseSprite = new Sprite(OFFSET_X, OFFSET_Y, mBoardLoseTextureRegion);
        getTopLayer().addEntity(mBoardLoseSprite);

        // button replay
        mButtonReplay = new Button(context, OFFSET_X + DELTA_X, OFFSET_Y + DELTA_Y, mButtonReplayTextureRegion, "", null);

        mButtonReplay.setId("replay");
        addComponentToTopLayer(mButtonReplay);
        mButtonReplay.addActionListener(new ActionListener() {
            @Override
            public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
                // The game scene is fetched again at click time instead of being kept from the
                // constructor.
                SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
                // Replay restarts the stage and resets the clock to start again, unlike Undo,
                // which resumes it.
                ingameScene.getIngameLayer().replayStage();
                ingameScene.getControlPanel().resetClock();
                ingameScene.clearChildScene();
            }
        });

        // Undo is placed directly to the right of Replay, so its x depends on Replay's width and
        // Replay must be created first.
        mButtonUndo = new Button(context, OFFSET_X + DELTA_X + mButtonReplay.getWidth(), OFFSET_Y + DELTA_Y, mButtonUndoTextureRegion, "", null);
        addComponentToTopLayer(mButtonUndo);
        mButtonUndo.setId("undo");
        mButtonUndo.addActionListener(new ActionListener() {

            @Override
            public void actionPerforment(Component component, TouchEvent pSceneMotionEvent) {
                // Undo steps the stage back, closes the popup and lets the paused clock run again.
                SokobanGameScene ingameScene = (SokobanGameScene) engine.getScene();
                ingameScene.getIngameLayer().undo();
                ingameScene.getControlPanel().resumeClock();
                ingameScene.clearChildScene();
            }
        });
    }

    private void initResource() {
        mBoardLoseTextureRegion = ttMng.getTextureRegion("loseBoardLoseTextureRegion");
        mButtonReplayTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("loseButtonReplayTextureRegion");
        mButtonUndoTextureRegion = (TiledTextureRegion) ttMng.getTextureRegion("lcButtonUndoTextureRegion");
    }

}
