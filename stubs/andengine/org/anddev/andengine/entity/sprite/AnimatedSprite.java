// Stand-in for the old AndEngine's AnimatedSprite: steps through tiles of its tiled region with
// per-frame durations, looping or a set number of times, and reports the end of a finite run.
// No OpenGL, no drawing.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrameCount;
	private int mFrame;
	/** Further runs after the current one; negative = forever. */
	private int mLoopsLeft;
	private float mFrameElapsedMilliseconds;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/** Every tile, looping. */
	public void animate(final long pFrameDuration) {
		this.animate(pFrameDuration, true, null);
	}

	/** Every tile, looping or played once (then the listener). */
	public void animate(final long pFrameDuration, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final TiledTextureRegion region = this.getTextureRegion();
		final int tileCount = region == null ? 1 : Math.max(1, region.getTileCount());
		final long[] frameDurations = new long[tileCount];
		Arrays.fill(frameDurations, pFrameDuration);
		this.animate(frameDurations, 0, tileCount - 1, pLoop ? -1 : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? -1 : 0, null);
	}

	/** Tiles first..last; the run repeats pLoopCount more times (0 = once, negative = forever). */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mFrameCount = Math.max(1, pLastTileIndex - pFirstTileIndex + 1);
		this.mFrame = 0;
		this.mLoopsLeft = pLoopCount;
		this.mFrameElapsedMilliseconds = 0;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
	}

	/** Stops on the current tile. */
	public void stopAnimation() {
		this.mAnimationRunning = false;
		this.mAnimationListener = null;
	}

	/** Stops and shows the given tile. */
	public void stopAnimation(final int pTileIndex) {
		this.stopAnimation();
		this.setCurrentTileIndex(pTileIndex);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mFrameElapsedMilliseconds += pSecondsElapsed * 1000;
		while (this.mAnimationRunning) {
			final long[] durations = this.mFrameDurations;
			final long duration = durations == null || durations.length == 0 ? 1 : Math.max(1, durations[Math.min(this.mFrame, durations.length - 1)]);
			if (this.mFrameElapsedMilliseconds < duration) {
				return;
			}
			this.mFrameElapsedMilliseconds -= duration;
			if (this.mFrame + 1 < this.mFrameCount) {
				this.mFrame++;
			} else if (this.mLoopsLeft != 0) {
				if (this.mLoopsLeft > 0) {
					this.mLoopsLeft--;
				}
				this.mFrame = 0;
			} else {
				/* The listener may start a new animation, so nothing is touched after it. */
				this.mAnimationRunning = false;
				final IAnimationListener listener = this.mAnimationListener;
				this.mAnimationListener = null;
				if (listener != null) {
					listener.onAnimationEnd(this);
				}
				return;
			}
			this.setCurrentTileIndex(this.mFirstTileIndex + this.mFrame);
		}
	}

	public interface IAnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
