/*
 * Keeps the jump lists of earlier runs and spawns one ghost character for each. Recorder
 * components add a list when they are destroyed. CreateGhosts builds a RunningCharacter with a
 * PlaybackCharacterController for every stored list, in insertion order. It then gives the camera
 * and the main-character role to the ghost from the last list, tinted white. ClearRecordings
 * empties the store, and the singleton is created lazily on first GetInstance.
 */
package com.eric.platty.components.game.recordingandplayback;

import com.badlogic.gdx.graphics.Color;
import com.eric.platty.GameObject;
import com.eric.platty.Platty;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.components.game.characters.RunningCharacter;
import com.eric.platty.config.Config;
import com.eric.platty.util.Constants;
import com.eric.platty.util.GameUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackManager {

    private static PlaybackManager _instance;
    /**
     * Each inner list holds one run's jump offsets in physics frames from that run's start; lists
     * are stored by reference.
     */
    private List<List<Integer>> _levelRecordings = new ArrayList<List<Integer>>();

    public static PlaybackManager GetInstance() {
        if (_instance == null) {
            _instance = new PlaybackManager();
        }
        return _instance;
    }

    public void AddRecording(List<Integer> recording) {
        _levelRecordings.add(recording);
    }

    public void ClearRecordings() {
        _levelRecordings.clear();
    }

    public void CreateGhosts() {
        GameCharacter lastCharacter = null;
        for (List<Integer> recording : _levelRecordings) {
            lastCharacter = CreateGhost(recording);
        }
        // lastCharacter stays null only when there are no recordings, in which case the camera and
        // main character are left unchanged.
        if (lastCharacter != null) {
            Platty.GetInstance().GetCameraController().SetTarget(lastCharacter.gameObject.transform);
            // cpy gives the camera its own Vector2 instead of sharing the ghost's position object.
            Platty.GetInstance().GetCameraController().gameObject.rigidbody.position = lastCharacter.gameObject.rigidbody.position.cpy();
            // White replaces the ghost tint set in CreateGhost, so the newest ghost is drawn
            // untinted while the older ones keep the ghost tint.
            lastCharacter.GetSprite().tint = Color.WHITE;
            Platty.GetInstance().GetGameScreen().SetMainCharacter(lastCharacter);
        }
    }

    /**
     * Default overload: place the ghost at the level's player spawn and give it the player sprite.
     */
    public GameCharacter CreateGhost(List<Integer> recording) {
        return CreateGhost(recording, true, true);
    }

    public GameCharacter CreateGhost(List<Integer> recording, boolean setToPlayerSpawn, boolean setSprite) {
        GameObject ghostObject = new GameObject("Ghost");
        GameCharacter character = ghostObject.AddComponent(RunningCharacter.class);
        if (setSprite) {
            character.LoadAnimatedSprite(GameUtils.GetPlayerAnimationConfigFile());
            character.GetSprite().tint = Constants.GHOST_CHARACTER_TINT;
        }
        // The controller is attached after the character, linked to it, then given the sensor
        // lengths from Config.
        PlaybackCharacterController controller = ghostObject.AddComponent(PlaybackCharacterController.class);
        character.SetController(controller);
        controller.SetupSensors(Config.sensorLengthX, Config.sensorLengthTop, Config.sensorLengthBottom);

        if (setToPlayerSpawn) {
            // cpy keeps the ghost from aliasing the level config's spawn vector; the transform is
            // set as well so it appears there immediately.
            ghostObject.rigidbody.position = Platty.GetInstance().GetGameScreen().GetCurrentLevelInfo().playerSpawn.cpy();
            ghostObject.transform.SetPosition(ghostObject.rigidbody.position);
        }

        // The recording list is passed on by reference, not copied.
        controller.SetJumps(recording);

        return character;
    }
}
