/*
 * Global settings read once from config/platty.config in the static initializer, which runs the
 * first time any Config field is used. The values are plain mutable static fields shared by every
 * reader. Gdx.files must already be initialized when that first access happens.
 */
package com.eric.platty.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class Config {
    public static float sensorLengthX;
    public static float sensorLengthTop;
    public static float sensorLengthBottom;
    public static float viewportPixelWidth;
    public static boolean fullScreen;
    public static boolean soundEnabled;
    public static float musicVolume;
    public static float soundVolume;
    /**
     * Level names in the order the config file lists them.
     */
    public static String[] levels;
    
    //Todo: Safe loading, reloading!
    static {
        JsonValue config = new JsonReader().parse(Gdx.files.internal("config/platty.config").readString());
        sensorLengthX = config.getFloat("sensorLengthX");
        sensorLengthTop = config.getFloat("sensorLengthTop");
        sensorLengthBottom = config.getFloat("sensorLengthBottom");
        viewportPixelWidth = config.getFloat("viewportPixelWidth");
        fullScreen = config.getBoolean("fullScreen");
        soundEnabled = config.getBoolean("soundEnabled");
        musicVolume = config.getFloat("musicVolume");
        soundVolume = config.getFloat("soundVolume");
        levels = config.get("levels").asStringArray();
    }
}
