/*
 * Builds an enemy's controller from its config file and centres it in a spawn box. LoadEnemy reads
 * the config map by name, hands it to the builder for that enemy name, and then places the
 * controller's game object. Disciple enemies are assembled from components on a new GameObject.
 * Lukas enemies are ghosts replayed by PlaybackManager from a recorded sequence of integers.
 */
package com.eric.platty;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.components.game.charactercontrollers.CharacterController;
import com.eric.platty.components.game.charactercontrollers.CreateWallFireAtPlayerBossController;
import com.eric.platty.components.game.characters.EnemyCharacter;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.components.game.recordingandplayback.PlaybackManager;
import com.eric.platty.config.EnemyConfig;
import com.eric.platty.util.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnemyLoader {
    /**
     * The name must equal one of the two enemy name constants, because the chosen controller's
     * gameObject is dereferenced right after the branch.
     */
    public static CharacterController LoadEnemy(String name, Rectangle spawnBox) {
        Map<String, String> config = EnemyConfig.GetEnemy(name + Constants.CONFIG_EXTENSION);
        CharacterController controller = null;
        if (name.equals(Constants.DISCIPLE_ENEMY_NAME)) {
            controller = InitDisciple(config);
        } else if (name.equals(Constants.LUKAS_ENEMY_NAME)) {
            controller = InitLukas(config);
        }

        SetPosition(controller.gameObject, spawnBox);
        return controller;
    }

    private static void SetPosition(GameObject go, Rectangle spawnBox) {
        // Centre of the box, e.g. x=10, y=20, width=4, height=6 gives (12, 23).
        Vector2 pos = new Vector2(spawnBox.x + spawnBox.width / 2, spawnBox.y + spawnBox.height / 2);
        // Rigidbody is optional, so only the transform is certain to exist; when both exist they
        // receive the same position object.
        if (go.rigidbody != null) {
            go.rigidbody.position = pos;
        }
        go.transform.SetPosition(pos);
    }

    private static CharacterController InitDisciple(Map<String, String> config) {
        GameObject go = new GameObject();
        EnemyCharacter character = go.AddComponent(EnemyCharacter.class);
        // The config is applied to the character before its controller component is added and
        // attached.
        character.SetConfig(config);
        character.SetController(go.AddComponent(CreateWallFireAtPlayerBossController.class));
        return character.GetController();
    }

    private static CharacterController InitLukas(Map<String, String> config) {
        // Expects a "recording" entry of comma-separated integers, and each piece must parse as
        // one.
        String recordingStr = config.get("recording");
        List<Integer> recording = new ArrayList<>();

        for (String jumpStr : recordingStr.split(",")) {
            // Spaces are stripped before parsing, so "3, 7" gives the list [3, 7].
            recording.add(Integer.parseInt(jumpStr.replace(" ", "")));
        }

        GameCharacter ghostCharacter = PlaybackManager.GetInstance().CreateGhost(recording, false, false);
        // The ghost's look comes from the "animationConfig" entry rather than from the recording.
        ghostCharacter.GetSprite().LoadAnimationsAndTexture(config.get("animationConfig"));
        return ghostCharacter.GetController();
    }
}
