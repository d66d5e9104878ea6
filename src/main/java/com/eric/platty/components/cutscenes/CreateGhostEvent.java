/*
 * Spawns a playback ghost that replays a given jump list. It loads the ghost's animations,
 * registers it in the cutscene under id, places its rigidbody at xPos and yPos, and sets its
 * controller to move at xVel. Begin also unpauses the game, while Update and End do nothing.
 */
package com.eric.platty.components.cutscenes;

import com.eric.platty.Platty;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.components.game.recordingandplayback.PlaybackCharacterController;
import com.eric.platty.components.game.recordingandplayback.PlaybackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateGhostEvent implements CutsceneEvent
{
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        String recording = parameters.get("recording");
        List<Integer> jumps = new ArrayList<>();
        // The recording is comma-separated integers, so "12, 40" becomes [12, 40].
        for(String jumpStr : recording.split(","))
            jumps.add(Integer.parseInt(jumpStr.replace(" ", ""))); //parseInt fails on spaces, so strip them first
        GameCharacter character = PlaybackManager.GetInstance().CreateGhost(jumps, false, false);
        character.GetSprite().LoadAnimationsAndTexture(parameters.get("animationConfig"));
        // Registering under id lets later events address the ghost and lets Cutscene.End destroy
        // it.
        cutscene.cutsceneObjects.put(Integer.parseInt(parameters.get("id")), character.gameObject);
        character.gameObject.rigidbody.position.x = Float.parseFloat(parameters.get("xPos"));
        character.gameObject.rigidbody.position.y = Float.parseFloat(parameters.get("yPos"));
        // The cast relies on CreateGhost giving the character a PlaybackCharacterController.
        PlaybackCharacterController controller = (PlaybackCharacterController)character.GetController();
        controller.forceShowSprite = true;
        controller.forceStart = true;
        controller.targetHorizontalSpeed = Float.parseFloat(parameters.get("xVel"));
        Platty.GetInstance().SetPaused(false);
    }

    @Override
    public void Update(float alpha)
    {

    }

    @Override
    public void End()
    {

    }
}
