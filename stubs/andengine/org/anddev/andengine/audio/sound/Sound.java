// Stand-in for AndEngine's Sound (no sound output): nothing is heard, so there is no state to keep.
package org.anddev.andengine.audio.sound;

public class Sound {

	Sound() {
	}

	public void play() {
	}

	public void pause() {
	}

	public void stop() {
	}

	public void setLoopCount(final int pLoopCount) {
	}
}
