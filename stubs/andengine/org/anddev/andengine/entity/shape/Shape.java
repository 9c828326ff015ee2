// Stand-in for the old AndEngine's Shape: position, size, scale, alpha, visibility, physics
// (velocity, acceleration, angular velocity) and shape modifiers, updated each frame.
// No OpenGL, no drawing: onDraw only walks into onManagedDraw, which draws nothing.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape implements IShape, IEntity {
	protected float mX;
	protected float mY;
	private final float mBaseX;
	private final float mBaseY;
	protected float mWidth;
	protected float mHeight;

	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRotation;
	private float mAlpha = 1;
	private boolean mVisible = true;

	private boolean mUpdatePhysics = true;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationX;
	private float mAccelerationY;
	private float mAngularVelocity;

	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();
	private ILayer mParentLayer;

	/** Fields are assigned directly; no overridable setter runs while subclasses are built. */
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mBaseX = pX;
		this.mBaseY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = pWidth / 2;
		this.mScaleCenterY = pHeight / 2;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	/** The constructor's position; setPosition never changes it. */
	public float getBaseX() {
		return this.mBaseX;
	}

	public float getBaseY() {
		return this.mBaseY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setVelocity(final float pVelocity) {
		this.mVelocityX = pVelocity;
		this.mVelocityY = pVelocity;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.mVelocityX = pVelocityX;
		this.mVelocityY = pVelocityY;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	public void setAngularVelocity(final float pAngularVelocity) {
		this.mAngularVelocity = pAngularVelocity;
	}

	public float getAngularVelocity() {
		return this.mAngularVelocity;
	}

	/** Physics is on by default; false freezes velocity, acceleration and rotation. */
	public void setUpdatePhysics(final boolean pUpdatePhysics) {
		this.mUpdatePhysics = pUpdatePhysics;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	/** False when hidden itself or when the layer it was added to is hidden. */
	public boolean isVisible() {
		final ILayer parent = this.mParentLayer;
		return this.mVisible && (parent == null || parent.isVisible());
	}

	/** Internal: set by DynamicCapacityLayer when the shape is added to (or removed from) it. */
	public void setParentLayer(final ILayer pLayer) {
		this.mParentLayer = pLayer;
	}

	public ILayer getParentLayer() {
		return this.mParentLayer;
	}

	/** Needed only so that project subclasses may declare their own; the base returns 0. */
	public int getLayer() {
		return 0;
	}

	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	public void onDraw(final GL10 pGL) {
		if (this.mVisible) {
			this.onManagedDraw(pGL);
		}
	}

	/** Draws nothing: there is no renderer. */
	protected void onManagedDraw(final GL10 pGL) {
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Physics first, then the modifiers (a copy is walked, so listeners may add modifiers). */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mUpdatePhysics) {
			this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
			this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
			this.mRotation += this.mAngularVelocity * pSecondsElapsed;
			if (this.mVelocityX != 0 || this.mVelocityY != 0) {
				this.setPosition(this.mX + this.mVelocityX * pSecondsElapsed, this.mY + this.mVelocityY * pSecondsElapsed);
			}
		}
		if (!this.mShapeModifiers.isEmpty()) {
			final ArrayList<IShapeModifier> modifiers = new ArrayList<IShapeModifier>(this.mShapeModifiers);
			for (int i = 0; i < modifiers.size(); i++) {
				final IShapeModifier modifier = modifiers.get(i);
				if (!this.mShapeModifiers.contains(modifier)) {
					continue;
				}
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					this.mShapeModifiers.remove(modifier);
				}
			}
		}
	}

	/** Back to the constructor position, no motion, no modifiers. */
	public void reset() {
		this.mX = this.mBaseX;
		this.mY = this.mBaseY;
		this.mVelocityX = this.mVelocityY = 0;
		this.mAccelerationX = this.mAccelerationY = 0;
		this.mAngularVelocity = 0;
		this.mRotation = 0;
		this.mShapeModifiers.clear();
	}

	/** Releases what the shape holds; safe to call more than once. */
	public void destroy() {
		this.mShapeModifiers.clear();
	}

	/** Scene point inside x..x+width, y..y+height. */
	public boolean contains(final float pX, final float pY) {
		return pX >= this.mX && pX <= this.mX + this.mWidth && pY >= this.mY && pY <= this.mY + this.mHeight;
	}

	public float[] getSceneCenterCoordinates() {
		return new float[] { this.mX + this.mWidth / 2, this.mY + this.mHeight / 2 };
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		return new float[] { this.mX + pX, this.mY + pY };
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX - this.mX, pY - this.mY };
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
