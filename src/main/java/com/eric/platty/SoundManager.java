/*
 * Caches libGDX Sound objects by file name and loads each from the internal sound folder on its
 * first request. The static block preloads a fixed list when the class is first used. Play goes
 * through the same cache, so any sound it plays gets loaded and kept.
 */
package com.eric.platty;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.eric.platty.config.Config;
import com.eric.platty.util.Constants;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {
    private static Map<String, Sound> _sounds;

    static {
        _sounds = new HashMap<String, Sound>();

        //Preload certain sound effects
        for (String s : Constants.PRELOAD_SOUNDS) {
            // Runs on first use of the class, so Gdx.audio and Gdx.files must already be available
            // then.
            LoadOrGetSound(s);
        }
    }

    public static Sound LoadOrGetSound(String soundFile) {
        Sound sound;

        if (!_sounds.containsKey(soundFile)) {
            // The key is the bare file name, while the loaded path is the sound folder plus that
            // name.
            sound = Gdx.audio.newSound(Gdx.files.internal(Constants.SOUND_FOLDER + soundFile));
            _sounds.put(soundFile, sound);
        }

        else {
            sound = Get(soundFile);
        }

        return sound;
    }

    /**
     * Only looks in the cache and never loads; it returns null for a sound that was not loaded.
     */
    public static Sound Get(String soundFile) {
        if (_sounds.containsKey(soundFile)) {
            return _sounds.get(soundFile);
        }

        else {
            return null;
        }
    }

    public static long Play(String soundFile) {
        return Play(soundFile, 1.0f, false);
    }

    public static long Play(String soundFile, boolean loop) {
        return Play(soundFile, 1.0f, loop);
    }

    /**
     * Final volume is the global volume times the one passed in: 0.5 and 0.8 give 0.4. The
     * returned id stays 0 when sound is disabled, and looping is set on that one play instance.
     */
    public static long Play(String soundFile, float volume, boolean loop) {
        long id = 0;

        if (Config.soundEnabled) {
            Sound sound = LoadOrGetSound(soundFile);

            if (sound != null) {
                id = sound.play(Config.soundVolume * volume);

                sound.setLooping(id, loop);
            }
        }

        return id;
    }
}
