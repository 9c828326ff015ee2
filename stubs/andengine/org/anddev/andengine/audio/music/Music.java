// Stand-in for AndEngine's Music (no sound output): keeps only the play/pause/looping state.
package org.anddev.andengine.audio.music;

public class Music {

	private final MusicManager mMusicManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;
	private float mVolume = 1.0f;

	Music(final MusicManager pMusicManager, final String pAssetPath) {
		this.mMusicManager = pMusicManager;
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public synchronized boolean isPlaying() {
		return this.mPlaying;
	}

	public synchronized void play() {
		if (!this.mReleased) {
			this.mPlaying = true;
		}
	}

	public synchronized void pause() {
		this.mPlaying = false;
	}

	public synchronized void stop() {
		this.mPlaying = false;
	}

	public synchronized void resume() {
		play();
	}

	public synchronized boolean isLooping() {
		return this.mLooping;
	}

	public synchronized void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public synchronized float getVolume() {
		return this.mVolume;
	}

	public synchronized void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public synchronized boolean isReleased() {
		return this.mReleased;
	}

	public synchronized void release() {
		this.mPlaying = false;
		this.mReleased = true;
		if (this.mMusicManager != null) {
			this.mMusicManager.remove(this);
		}
	}
}
