/*
 * Loads sprite-sheet animation definitions from JSON files under the animation config folder and
 * caches them by file name for the life of the process. GetAnimations is the entry point. On the
 * first request for a file, it parses the top-level sprite fields into an AnimationConfigData and
 * each child of "animations" into an AnimationData named after its JSON key. Later requests return
 * the cached object, so all callers share one instance.
 */
package com.eric.platty.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.eric.platty.util.Constants;

import java.util.HashMap;
import java.util.Map;

/*
 * This file specifies the location of the sprite and the animations within the sprite.
 */

public class AnimationConfig {

    /**
     * Keyed by the file name relative to the animation folder; entries are never removed.
     */
    private static Map<String, AnimationConfigData> loadedAnimations = new HashMap<String, AnimationConfigData>();

    private static void LoadAnimations(String configFile) {
        if (!loadedAnimations.containsKey(configFile)) {
            JsonValue config = new JsonReader().parse(Gdx.files.internal(Constants.ANIMATION_CONFIG_FOLDER + configFile).readString());
            JsonValue animations = config.get("animations");
            // Argument order puts height before width for both sprite and frame, matching the
            // constructor's parameter order.
            AnimationConfigData configData = new AnimationConfigData(
                    config.getString("spriteFile"),
                    config.getInt("spriteSheetWidthInFrames"),
                    config.getInt("spriteHeight"),
                    config.getInt("spriteWidth"),
                    config.getInt("frameHeight"),
                    config.getInt("frameWidth"));
            // Iterating a JsonValue visits its children; each child's key becomes the animation
            // name.
            for (JsonValue jsonVal : animations) {
                float secondsPerFrame = jsonVal.getFloat("secondsPerFrame");
                boolean loop = jsonVal.getBoolean("loop");
                boolean ignorePause = jsonVal.getBoolean("ignorePause");
                int[] frames = jsonVal.get("frames").asIntArray();
                configData.animations.add(new AnimationData(jsonVal.name, secondsPerFrame, frames, loop, ignorePause));
            }
            loadedAnimations.put(configFile, configData);
        }
    }

    public static AnimationConfigData GetAnimations(String configFile) {
        if (!loadedAnimations.containsKey(configFile)) {
            LoadAnimations(configFile);
        }
        return loadedAnimations.get(configFile);
    }
}
