/*
 * Provides a palette item for the map editor: a tiled background tile with an animated icon
 * centred on it and a hidden EditorSprite copy of the same icon. Touching the item turns off the
 * editor's erasing mode, enlarges the icon, shows the copy just offset from the item and makes it
 * the editor's current sprite. Lifting the finger hides the copy, and lifting or leaving the item
 * sets the icon back to normal size.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.sokoban.gui.Component;
import com.fenlaro.sokoban.gui.ContainerSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class SpriteDrag extends ContainerSprite implements Component {

	private AnimatedSprite mSprite;
	private MapEditorScene mapEditorScene;
	ArrayList<Sprite> mSpritesGroup = new ArrayList<Sprite>();
	private EditorSprite cloneSprite;
	private TiledTextureRegion mTextureRegion;
	private float pSpriteX;
	private float pSpriteY;
	private String id;
	private float width,height;

	/**
	 * value is passed to the EditorSprite copy; pTiledTextureRegion is the background tile and
	 * pTextureRegion the icon shown on it.
	 */
	public SpriteDrag(MapEditorScene mapEditorScene, int value, float pX,
			float pY, float pWith, float pHeight,
			TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWith, pHeight, pTiledTextureRegion);
		this.mapEditorScene = mapEditorScene;

		width=pTiledTextureRegion.getTileWidth();
		height=pTiledTextureRegion.getTileHeight();
		mTextureRegion = pTextureRegion;

		if (pTextureRegion != null) {
			// Centres the icon in the tile. For example, a 64-wide tile and a 48-wide icon give an
			// offset of 8.
			pSpriteX = (width - pTextureRegion
					.getTileWidth()) / 2;
			pSpriteY = (height - pTextureRegion
					.getTileHeight()) / 2;

			mSprite = new AnimatedSprite(0, 0, pTextureRegion);
			addEntity(mSprite, pSpriteX, pSpriteY);
		}

		// The copy uses the same centring offsets and icon region and stays hidden until a touch.
		cloneSprite = new EditorSprite(value, pSpriteX, pSpriteY,
				mTextureRegion, mapEditorScene);

		cloneSprite.setVisible(false);
		addEntity(cloneSprite, pSpriteX, pSpriteY);
	}

	public SpriteDrag(MapEditorScene mapEditorScene, int value, float pX,
			float pY, TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion pTextureRegion) {
		this(mapEditorScene, value, pX, pY, pTiledTextureRegion
				.getTileWidth(), pTiledTextureRegion.getTileHeight(),
				pTiledTextureRegion, pTextureRegion);
	}

	public String getId() {
		return id;
	}

	@Override
	public void onMotionMoveIn(TouchEvent event) {

	}

	@Override
	public void onTouchCancel(TouchEvent event) {
		mSprite.setScale(1);
	}

	@Override
	public void onTouchDown(TouchEvent pSceneMotionEvent) {
		mapEditorScene.setErasingStatus(false);
		// Sets the editor's editing status to 0 on each touch; the 1.2 scale marks the icon as
		// being held.
		mapEditorScene.setEdittingStatus(0);
		mSprite.setScale(1.2f);
		// Shows the copy 10 to the right of and 2 below the item's position, and hands it to the
		// editor as the sprite being placed.
		cloneSprite.setPosition(getX() + 10, getY() + 2);
		cloneSprite.setVisible(true);
		mapEditorScene.setCurrentSprite(cloneSprite);
	}

	@Override
	public void onTouchMove(TouchEvent event) {
	}

	@Override
	public void onTouchMoveOut(TouchEvent event) {
		mSprite.setScale(1.0f);

	}

	@Override
	public void onTouchUp(TouchEvent event) {
		mSprite.setScale(1.0f);
		cloneSprite.setVisible(false);
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public AnimatedSprite getClone() {
		return cloneSprite;
	}

	/**
	 * Chooses the icon's tile frame to show the given editing state.
	 */
	public void setCurrentStatus(int editting) {
		mSprite.setCurrentTileIndex(editting);
	}

}
