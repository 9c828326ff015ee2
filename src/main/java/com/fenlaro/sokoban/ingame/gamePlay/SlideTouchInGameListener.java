/*
 * Turns a swipe on the scene into a game move. A touch-down records the start point and time, and
 * the matching touch-up passes both points to SokobanSolution.getMoveIdWhenTouch to get a move
 * character. The move goes to InGameLayer.updateMove only when both ends of the swipe lie right of
 * the control panel boundary. A short vibration follows any result other than ' ' or 's'.
 */
package com.fenlaro.sokoban.ingame.gamePlay;

import com.fenlaro.sokoban.ingame.SokobanSolution;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class SlideTouchInGameListener implements Scene.IOnSceneTouchListener {
    private InGameLayer inGame;
    /**
     * 180 pixels (12*15); a swipe that starts or ends at or left of this x is not applied as a
     * move.
     */
    private static final float CONTROL_PANEL_DIVIER = 12*15;
    long startTime = 0;
    float touchDownX, touchDownY, touchUpX, touchUpY;
    public SlideTouchInGameListener(InGameLayer inGame) {
        this.inGame = inGame;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneMotionEvent) {

        if(pSceneMotionEvent.getAction() == TouchEvent.ACTION_DOWN) {
            touchDownX = pSceneMotionEvent.getX();
            touchDownY = pSceneMotionEvent.getY();
            startTime =  System.currentTimeMillis();
        }

        if(pSceneMotionEvent.getAction() == TouchEvent.ACTION_UP) {
            touchUpX = pSceneMotionEvent.getX();
            touchUpY = pSceneMotionEvent.getY();
            char moveChar = SokobanSolution.getMoveIdWhenTouch(touchDownX, touchDownY, touchUpX, touchUpY);

            // Both ends must pass the test, so a swipe from x 200 to x 150 is dropped.
            if(touchDownX > CONTROL_PANEL_DIVIER && touchUpX > CONTROL_PANEL_DIVIER) { 
                inGame.updateMove(moveChar);
            }

            // This check is separate from the region test, so a swipe over the panel can still
            // vibrate.
            if(moveChar != ' ' && moveChar != 's') {
                inGame.getEngine().vibrate(25);
            }
        }
        // Every touch is reported as handled.
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setPriority(int pPriority) {
        // do not have anything to do there.
    }

    @Override
    public void onCancelEvent(Scene scene,TouchEvent pSceneTouchEvent) {
        // Only startTime is cleared; the stored down coordinates stay until the next touch-down.
        startTime = 0;
    }
}
