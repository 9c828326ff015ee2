/*
 * A GUIListener that carries an activate flag and returns that flag, rather than the superclass
 * result, as the outcome of each scene touch.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class BoxListener extends GUIListener {
   
    
    boolean activate = false;

    public BoxListener(GUIScene guiScene) {
        super(guiScene);
    }

    public BoxListener(ArrayList<Component> btList) {
        super(btList);
    }
    
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneMotionEvent) {

        // The flag is read before the superclass handles the event, so a change to it made during
        // that handling shows only from the next event on.
        boolean before = activate;
        super.onSceneTouchEvent(pScene, pSceneMotionEvent);
        return before;
    }

    public void setActivate(boolean activate) {
        this.activate = activate;
    }

    public boolean getActivate() {
        return activate;
    }
}
