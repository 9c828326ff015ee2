// Stand-in for AndEngine's SoundManager (no sound output): keeps the Sound objects made through it.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {

	private final List<Sound> mSounds = new ArrayList<Sound>();

	public SoundManager() {
	}

	synchronized void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

	synchronized void remove(final Sound pSound) {
		this.mSounds.remove(pSound);
	}

	public synchronized List<Sound> getSounds() {
		return new ArrayList<Sound>(this.mSounds);
	}

	public void releaseAll() {
		for (final Sound sound : getSounds()) {
			sound.release();
		}
	}
}
