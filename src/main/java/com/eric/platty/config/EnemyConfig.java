/*
 * Reads enemy settings from JSON files under the enemy config folder into flat string-to-string
 * maps, caching one map per file name. Only top-level entries are taken, each converted with
 * asString, so each value is expected to be a string, number, boolean or null. GetEnemy returns
 * the cached map itself, so a change by one caller is seen by later callers.
 */
package com.eric.platty.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.eric.platty.util.Constants;

import java.util.HashMap;
import java.util.Map;

// TODO: Load specific data per enemy type

public class EnemyConfig {

    private static Map<String, HashMap<String, String>> loadedEnemies = new HashMap<String, HashMap<String, String>>();

    private static void LoadEnemy(String configFile) {
        if (!loadedEnemies.containsKey(configFile)) {
            JsonValue config = new JsonReader().parse(Gdx.files.internal(Constants.ENEMY_CONFIG_FOLDER + configFile).readString());
            HashMap<String, String> params = new HashMap<String, String>();
            for (JsonValue val : config) {
                params.put(val.name, val.asString());
            }
            loadedEnemies.put(configFile, params);
        }
    }

    public static Map<String, String> GetEnemy(String configFile) {
        if (!loadedEnemies.containsKey(configFile)) {
            LoadEnemy(configFile);
        }
        return loadedEnemies.get(configFile);
    }
}
