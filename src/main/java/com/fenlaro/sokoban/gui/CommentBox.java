/*
 * A dismissible comment box. The first touch down hides it, plays the slide sound and asks the
 * left control panel to unload it. Its id is the texture region's name, and the other touch
 * callbacks do nothing.
 */
package com.fenlaro.sokoban.gui;

import com.fenlaro.sokoban.ingame.LeftControlPanelLayer;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CommentBox extends Sprite implements Component {

    public static final String SOUND_COMMENT = "sound_slide";

    // component
    private String id;
    private LeftControlPanelLayer panel;
    private BaseGameActivity mContext;

    public CommentBox(BaseGameActivity context, float pX, float pY, TextureRegion pTextureRegion, LeftControlPanelLayer leftPanelLayer) {
        super(pX, pY, pTextureRegion);
        setId(pTextureRegion.getName());
        panel = leftPanelLayer;
        mContext = context;

    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void onMotionMoveIn(TouchEvent event) {

    }

    @Override
    public void onTouchCancel(TouchEvent event) {

    }

    @Override
    public void onTouchDown(TouchEvent pSceneMotionEvent) {
        setVisible(false);
        mContext.getGameResourceManager().playSound(SOUND_COMMENT);
        panel.unloadCommentBox();
    }

    @Override
    public void onTouchMove(TouchEvent event) {
    }

    @Override
    public void onTouchMoveOut(TouchEvent event) {
    }

    @Override
    public void onTouchUp(TouchEvent event) {
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean contains(float pX, float pY) {
        // A hidden box reports no hit, so once dismissed it no longer takes touches.
        if (!isVisible()) {
            return false;
        } else {
            return super.contains(pX, pY);
        }
    }
}
