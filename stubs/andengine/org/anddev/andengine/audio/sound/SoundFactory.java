// Stand-in for AndEngine's SoundFactory (no sound output): checks that the asset exists and makes a Sound.
package org.anddev.andengine.audio.sound;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

public class SoundFactory {

	/** The path is the full asset path; no base path is applied. */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(pAssetPath);
		in.close();
		final Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
