/*
 * A tiled sprite that carries a list of child shapes placed relative to its own top-left corner,
 * and moves, scales, fades, spins, updates, draws and destroys them together with itself. Children
 * are added with an offset from the container's current position, and every later move shifts each
 * child by the same amount so those offsets hold. The children are drawn in this sprite's own draw
 * pass, after the sprite itself. The sprite reports touches on it as not handled and takes no hit
 * tests while invisible.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ContainerSprite extends TiledSprite implements Scene.ITouchArea{
	
	/**
	 * List order is draw order, so a later child is drawn over an earlier one.
	 */
	protected ArrayList<Shape> mEntities;
	
	/**
	 * Always equal to the last position given to the constructor or setPosition; scaling does not
	 * change it.
	 */
	public float offSetX;
	public float offSetY;

	public ContainerSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public ContainerSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
		offSetX=pX;
		offSetY=pY;
		
		this.mEntities = new ArrayList<Shape>();
	}

	

	
	/**
	 * With the container at (100,50), an offset of (10,20) puts the child at (110,70). Its scale
	 * center becomes the container's minus the offset, e.g. (32,32) gives (22,12), which lands on
	 * the same scene point (132,82), so parent and child scale about one point.
	 */
	public void addEntity(final Shape pDynamicEntity, float px, float py) {
		this.mEntities.add(pDynamicEntity);
		pDynamicEntity.setPosition(this.getX()+px, this.getY()+py);
		pDynamicEntity.setScaleCenter(this.getScaleCenterX()-px,this.getScaleCenterY()-py);
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		// The old position must be read before super.setPosition, because getX and getY return the
		// new values afterwards.
		final float oldX = this.getX();
		final float oldY = this.getY();

		super.setPosition(pX, pY);

		final int lenght = this.mEntities.size();
		for(int k=0;k<lenght;k++){
			final Shape child = this.mEntities.get(k);
			// Moving the container from (100,50) to (130,50) shifts a child at (110,70) to
			// (140,70), keeping its offset.
			child.setPosition(child.getX() - oldX + pX, child.getY() - oldY + pY);
		}

		offSetX=pX;
		offSetY=pY;
	}
	
	@Override
	public void setScale(final float pScale) {
		super.setScale(pScale);
		final int lenght = this.mEntities.size();
		for(int k=0;k<lenght;k++){
			final Shape child = this.mEntities.get(k);
			// Each child gets the same absolute scale rather than a multiple of its own, and
			// scales about the center set in addEntity.
			child.setScale(pScale);
		}
	}
	
	@Override
	public void setAlpha(final float pAlpha) {
		super.setAlpha(pAlpha);
		final int lenght = this.mEntities.size();
		for(int k=0;k<lenght;k++){
			final Shape child = this.mEntities.get(k);
			if(child instanceof Shape){
				child.setAlpha(pAlpha);	
			}
		}
	}
	
	@Override
	public void setVelocity(final float pVelocity) {
		// Uses the same speed on both axes; neither velocity setter passes the velocity on to the
		// children.
		super.setVelocity(pVelocity,pVelocity);
	}
	
	@Override
	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		super.setVelocity(pVelocityX,pVelocityY);
	}
	
	@Override
	public void setAngularVelocity(final float pAngularVelocity) {
		super.setAngularVelocity(pAngularVelocity);
		final int lenght = this.mEntities.size();
		for(int k=0;k<lenght;k++){
			final Shape child = this.mEntities.get(k);
			if(child!=null){
				// Adds to each child's current angular velocity rather than replacing it, so two
				// calls with 1 raise a child's value by 2.
				child.setAngularVelocity(child.getAngularVelocity()+pAngularVelocity);
			}
		}
	}

	@Override
	protected void onManagedDraw(final GL10 pGL) {
		// The sprite is drawn first so its children appear on top of it.
		super.onManagedDraw(pGL);

		final ArrayList<Shape> entities = this.mEntities;

		for(int i = 0, entityCount = entities.size(); i < entityCount; i++){
			if(entities.get(i)!=null){
				entities.get(i).onDraw(pGL);
			}
		}
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Each child is updated with the same elapsed time, after the container's own update.
		super.onManagedUpdate(pSecondsElapsed);

		final ArrayList<Shape> entities = this.mEntities;

		for(int i = 0, entityCount = entities.size(); i < entityCount; i++){
			entities.get(i).onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Only empties the list; the removed children are not destroyed.
	 */
	public void clear() {
		this.mEntities.clear();
	}

	public int getChildCount() {
		return this.mEntities.size();
	}

	public Shape getChildEntity(final int pIndex) {
		return mEntities.get(pIndex);
	}

	public Shape removeEntity(final int pIndex){
		return this.mEntities.remove(pIndex);
	}
	
	public boolean removeEntity(final IEntity pEntity){
		return this.mEntities.remove(pEntity);
	}

	@Override
	public void setUpdatePhysics(final boolean pUpdatePhysicsSelf) {
		super.setUpdatePhysics(pUpdatePhysicsSelf);

		final ArrayList<Shape> entities = this.mEntities;

		for(int i = 0, entityCount = entities.size(); i < entityCount; i++){
			entities.get(i).setUpdatePhysics(pUpdatePhysicsSelf);
		}
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return super.getSceneCenterCoordinates();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// A hidden container reports no hit, so touch lookups skip it.
		if(!this.isVisible()){
			return false;
		} else {
			return super.contains(pX, pY);
		}
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		return super.convertLocalToSceneCoordinates(pX, pY);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return super.convertSceneToLocalCoordinates(pX, pY);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Always returns false, so the touch is left to other handlers.
		return false;
	}
	
	@Override
	public void destroy() {
		
		// Each child is destroyed before the container itself; the list keeps its entries
		// afterwards.
		final int lenght = this.mEntities.size();
		for(int k=0;k<lenght;k++){
			Shape child = this.mEntities.get(k);
			
			child.destroy();
		}
		
		
		super.destroy();
	}
}
