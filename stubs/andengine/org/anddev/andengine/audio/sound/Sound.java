// Stand-in for AndEngine's Sound (no sound output): keeps only the play/pause/stop and loop state.
package org.anddev.andengine.audio.sound;

public class Sound {

	private final SoundManager mSoundManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mPaused;
	private int mLoopCount;
	private int mPlayCount;
	private boolean mReleased;

	Sound(final SoundManager pSoundManager, final String pAssetPath) {
		this.mSoundManager = pSoundManager;
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	/** Nothing is heard; the sound counts as playing until stopped or paused. */
	public synchronized void play() {
		if (!this.mReleased) {
			this.mPlaying = true;
			this.mPaused = false;
			this.mPlayCount++;
		}
	}

	public synchronized void pause() {
		if (this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public synchronized void resume() {
		if (this.mPaused && !this.mReleased) {
			this.mPlaying = true;
			this.mPaused = false;
		}
	}

	public synchronized void stop() {
		this.mPlaying = false;
		this.mPaused = false;
	}

	public synchronized boolean isPlaying() {
		return this.mPlaying;
	}

	public synchronized boolean isPaused() {
		return this.mPaused;
	}

	/** How many times play() was called. */
	public synchronized int getPlayCount() {
		return this.mPlayCount;
	}

	/** 0 plays once, -1 loops forever. */
	public synchronized void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}

	public synchronized int getLoopCount() {
		return this.mLoopCount;
	}

	public synchronized boolean isReleased() {
		return this.mReleased;
	}

	public synchronized void release() {
		this.mPlaying = false;
		this.mPaused = false;
		this.mReleased = true;
		if (this.mSoundManager != null) {
			this.mSoundManager.remove(this);
		}
	}
}
