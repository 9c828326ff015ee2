// Stand-in for AndEngine's SoundManager (no sound output): keeps the sounds made through it and releases them.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {

	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public SoundManager() {
	}

	synchronized void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	public synchronized void releaseAll() {
		for (final Sound sound : this.mSounds) {
			sound.release();
		}
		this.mSounds.clear();
	}
}
