// Stand-in for the old AndEngine's RatioResolutionPolicy: the surface keeps a fixed aspect ratio
// and is centred (letterboxed) in the view. No OpenGL, no drawing.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	/** The surface inside a view of the given size: {left, top, width, height}. */
	public float[] getSurfaceArea(final int pViewWidth, final int pViewHeight) {
		float width = pViewWidth;
		float height = pViewHeight;
		if (width / height > this.mRatio) {
			width = height * this.mRatio;
		} else {
			height = width / this.mRatio;
		}
		return new float[] { (pViewWidth - width) / 2, (pViewHeight - height) / 2, width, height };
	}
}
