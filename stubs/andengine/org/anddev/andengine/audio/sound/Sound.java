// Stand-in for AndEngine's Sound (no sound output): keeps only the play/pause and loop state.
package org.anddev.andengine.audio.sound;

public class Sound {

	private boolean mPlaying;
	private int mLoopCount;
	private boolean mReleased;

	Sound() {
	}

	/** Nothing is heard; the sound counts as playing until it is paused, stopped or released. */
	public synchronized void play() {
		this.mPlaying = !this.mReleased;
	}

	public synchronized void pause() {
		this.mPlaying = false;
	}

	public synchronized void stop() {
		this.mPlaying = false;
	}

	/** 0 plays once. */
	public synchronized void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}

	synchronized void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
