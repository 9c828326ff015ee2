// Stand-in for AndEngine's MusicManager (no sound output): keeps the Music objects made through it.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {

	private final List<Music> mMusics = new ArrayList<Music>();

	public MusicManager() {
	}

	synchronized void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	synchronized void remove(final Music pMusic) {
		this.mMusics.remove(pMusic);
	}

	public synchronized List<Music> getMusics() {
		return new ArrayList<Music>(this.mMusics);
	}

	public void releaseAll() {
		for (final Music music : getMusics()) {
			music.release();
		}
	}
}
