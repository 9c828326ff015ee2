/*
 * Loads a fixed set of sound assets once, in the constructor, into a map keyed by short names,
 * then plays, pauses or stops them by those names. Playback is gated by the activity's
 * sound-effect setting, so playSound needs the context to be a SokobanActivity or the cast fails;
 * names with no entry are silently ignored.
 */
package com.fenlaro.sokoban.resource;

import com.fenlaro.boxPrince.SokobanActivity;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SoundResouce {
    Map<String, Sound> soundMap = new HashMap<String, Sound>();
    private BaseGameActivity context;

    public SoundResouce(BaseGameActivity context) {
        this.context = context;
        initSoundMap();
    }

    private void initSoundMap() {
        // Every sound loads inside one try block, so if one asset fails, the sounds listed after
        // it are never put in the map.
        try {

            // create buttonSound
            Sound sound = SoundFactory.createSoundFromAsset(
                    context.getSoundManager(), context, "mfx/button_tap.ogg");
            soundMap.put("btSound", sound);

            // create sliceSound
            Sound soundSlide = SoundFactory.createSoundFromAsset(
                    context.getSoundManager(), context, "mfx/slice_level.ogg");
            soundMap.put("sound_slide", soundSlide);

            // create completeSound
            Sound soundComplete = SoundFactory.createSoundFromAsset(
                    context.getSoundManager(), context, "mfx/level_won.ogg");
            soundMap.put("sound_complete", soundComplete);

            // create UndoSound
            Sound soundUndo = SoundFactory.createSoundFromAsset(
                    context.getSoundManager(), context, "mfx/undo.ogg");
            soundMap.put("sound_undo", soundUndo);

            // create Sound LostGame
            Sound soundLost = SoundFactory.createSoundFromAsset(
                    context.getSoundManager(), context, "mfx/level_lost.ogg");
            soundMap.put("sound_lost", soundLost);

            // create Sound Count Number
            Sound soundCountNumber = SoundFactory.createSoundFromAsset(
                    context.getSoundManager(), context, "mfx/count_number.ogg");
            soundMap.put("count_number", soundCountNumber);

            // create Sound sound when scene pop out
            Sound soundPopUp = SoundFactory.createSoundFromAsset(
                    context.getSoundManager(), context, "mfx/pop_up.ogg");
            soundMap.put("sound_pop_up", soundPopUp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a name that was never registered or whose load failed; the other methods
     * check for this before acting.
     */
    public Sound getSound(String soundName) {
        return soundMap.get(soundName);
    }

    public void pauseSound(String soundName) {
        Sound sound = getSound(soundName);
        if (sound != null) {
            sound.pause();
        }
    }

    public void playSound(String soundName) {
        // Passes a loop count of 0, so a loop count left over from an earlier looping call is
        // reset.
        playSound(soundName, 0);
    }

    public void playSound(String soundName, int loopCount) {
        // The setting is read on each call, so toggling sound effects takes effect at the next
        // play without reloading anything.
        boolean active = ((SokobanActivity) context).getSoundEffect();
        if (active) {
            Sound sound = getSound(soundName);
            if (sound != null) {
                // The loop count is set before each play because the Sound object is shared across
                // calls and keeps the last value.
                sound.setLoopCount(loopCount);
                sound.play();
            }
        }
    }

    public void stopSound(String soundName) {
        Sound sound = getSound(soundName);
        if (sound != null) {
            sound.stop();
        }
    }
}
