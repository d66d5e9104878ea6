/*
 * Loads projectile definitions from JSON files under the projectile config folder and caches each
 * by file name. Unlike AnimationConfig, it maps the JSON onto ProjectileConfigData fields by name
 * through libGDX Json reflection, so JSON keys must match field names. Callers receive the shared
 * cached instance.
 */
package com.eric.platty.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.eric.platty.util.Constants;

import java.util.HashMap;
import java.util.Map;

public class ProjectileConfig {

    private static Map<String, ProjectileConfigData> loadedProjectiles = new HashMap<String, ProjectileConfigData>();

    private static void LoadProjectile(String configFile) {
        if (!loadedProjectiles.containsKey(configFile)) {
            ProjectileConfigData configData = new Json().fromJson(ProjectileConfigData.class, Gdx.files.internal(Constants.PROJECTILE_CONFIG_FOLDER + configFile));
            loadedProjectiles.put(configFile, configData);
        }
    }

    public static ProjectileConfigData GetProjectile(String configFile) {
        if (!loadedProjectiles.containsKey(configFile)) {
            LoadProjectile(configFile);
        }
        return loadedProjectiles.get(configFile);
    }
}
