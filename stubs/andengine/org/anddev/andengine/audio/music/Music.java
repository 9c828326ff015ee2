// Stand-in for AndEngine's Music (no sound output): keeps only the play/pause and looping state.
package org.anddev.andengine.audio.music;

public class Music {

	private final MusicManager mMusicManager;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	Music(final MusicManager pMusicManager) {
		this.mMusicManager = pMusicManager;
	}

	public synchronized boolean isPlaying() {
		return this.mPlaying;
	}

	/**
	 * Sets only a flag; AndEngine's Music starts its MediaPlayer here.
	 */
	public synchronized void play() {
		if (!this.mReleased) {
			this.mPlaying = true;
		}
	}

	public synchronized void pause() {
		this.mPlaying = false;
	}

	public synchronized void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public synchronized void release() {
		this.mPlaying = false;
		this.mReleased = true;
		if (this.mMusicManager != null) {
			this.mMusicManager.remove(this);
		}
	}
}
