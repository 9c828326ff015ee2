// Stand-in for AndEngine's SoundManager (no sound output): a Sound holds nothing, so there is nothing to release.
package org.anddev.andengine.audio.sound;

public class SoundManager {

	public SoundManager() {
	}

	public void releaseAll() {
	}
}
