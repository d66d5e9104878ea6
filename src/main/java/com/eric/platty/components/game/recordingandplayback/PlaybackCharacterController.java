/*
 * Replays a recorded run by making a running character jump on stored frame offsets instead of
 * player input. FixedUpdate fixes frame zero at the first physics step where the game screen
 * reports started or forceStart is set. It then jumps whenever the current offset appears in the
 * list given to SetJumps, so SetJumps must be called before the first FixedUpdate. On death the
 * ghost's game object is destroyed.
 */
package com.eric.platty.components.game.recordingandplayback;

import com.eric.platty.Physics;
import com.eric.platty.Platty;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;

import java.util.List;

public class PlaybackCharacterController extends RunningCharacterController {

    private List<Integer> _jumps;
    /**
     * Integer.MIN_VALUE is the sentinel for "start frame not yet captured"; it is replaced once
     * and never reset.
     */
    private int _startPhysicsFrame = Integer.MIN_VALUE;
    public boolean forceShowSprite;
    public boolean forceStart;

    public void SetJumps(List<Integer> jumps) {
        _jumps = jumps;
    }

    @Override
    public void Start() {
        super.Start();
        // Sound effects are enabled only for the ghost that is currently the screen's main
        // character, so the other ghosts stay silent.
        _character.enableSoundEffects = _character == Platty.GetInstance().GetGameScreen().GetMainCharacter();
    }

    @Override
    public void Update() {
        // This is re-evaluated every frame, so the sprite hides during a cutscene and shows again
        // once it ends.
        if (Platty.GetInstance().GetGameScreen().IsInCutscene() && !forceShowSprite) {
            _character.GetSprite().enabled = false;
        } else {
            _character.GetSprite().enabled = true;
        }
    }

    @Override
    public void FixedUpdate() {
        super.FixedUpdate();

        if (_startPhysicsFrame == Integer.MIN_VALUE && (Platty.GetInstance().GetGameScreen().IsStarted() || forceStart)) {
            _startPhysicsFrame = Physics.GetPhysicsFrameNumber();
        }

        // Example: anchored at physics frame 100, a recorded offset of 37 triggers Jump() on frame
        // 137. contains is a linear scan of the list on every physics step.
        if (_jumps.contains(Physics.GetPhysicsFrameNumber() - _startPhysicsFrame)) {
            Jump();
        }
    }

    @Override
    public void OnDeath() {
        super.OnDeath();
        gameObject.Destroy();
    }
}
