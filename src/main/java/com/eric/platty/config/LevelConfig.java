/*
 * Plain fields describing one level: name, center and size, player spawn, parallax layers, music,
 * an optional clear color and cutscene settings. PlaybackManager copies playerSpawn before using
 * it, so this vector stays unchanged.
 */
package com.eric.platty.config;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class LevelConfig {
    public String name;
    public Vector2 levelCenter;
    public Vector2 levelSize;
    public Vector2 playerSpawn;
    public List<ParallaxConfig> parallaxBackgrounds = new ArrayList<ParallaxConfig>();
    public String musicFilePath;
    public Color clearColorOverride;
    public String forceLoadNextLevelName;
    public String cutsceneName;
    public boolean cutsceneOnly;
}
