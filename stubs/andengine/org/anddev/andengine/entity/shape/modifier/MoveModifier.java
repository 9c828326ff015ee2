// Stand-in for the old AndEngine's MoveModifier: moves a shape in a straight line over a duration,
// through its setPosition(float, float), then calls its listener once. No OpenGL, no drawing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class MoveModifier implements IShapeModifier {
	private final float mDuration;
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;
	private float mElapsed;
	private boolean mFinished;
	private IShapeModifierListener mListener;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	public void setShapeModifierListener(final IShapeModifierListener pListener) {
		this.mListener = pListener;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final Shape pShape) {
		if (this.mFinished) {
			return;
		}
		this.mElapsed += pSecondsElapsed;
		final float t = this.mDuration <= 0 ? 1 : Math.min(1, this.mElapsed / this.mDuration);
		if (t < 1) {
			pShape.setPosition(this.mFromX + (this.mToX - this.mFromX) * t, this.mFromY + (this.mToY - this.mFromY) * t);
		} else {
			pShape.setPosition(this.mToX, this.mToY);
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pShape);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}
}
