// Stand-in for the old AndEngine's Path: an ordered list of points for a PathModifier.
// No OpenGL, no drawing.
package org.anddev.andengine.util;

public class Path {
	private float[] mXs;
	private float[] mYs;
	private int mCount;

	public Path(final int pCapacity) {
		this.mXs = new float[Math.max(1, pCapacity)];
		this.mYs = new float[Math.max(1, pCapacity)];
	}

	/** Appends a point; returns this for chaining. The path grows past its capacity if needed. */
	public Path to(final float pX, final float pY) {
		if (this.mCount == this.mXs.length) {
			this.mXs = java.util.Arrays.copyOf(this.mXs, this.mCount * 2);
			this.mYs = java.util.Arrays.copyOf(this.mYs, this.mCount * 2);
		}
		this.mXs[this.mCount] = pX;
		this.mYs[this.mCount] = pY;
		this.mCount++;
		return this;
	}

	public int getSize() {
		return this.mCount;
	}

	public float getX(final int pIndex) {
		return this.mXs[pIndex];
	}

	public float getY(final int pIndex) {
		return this.mYs[pIndex];
	}
}
