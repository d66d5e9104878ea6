/*
 * Records the physics-frame offsets at which the attached character's controller jumps, counted
 * from the first physics step after the game screen reports started. Start subscribes to the
 * controller's jumpEvent, and Execute is the callback that stores each offset. OnDestroy
 * unsubscribes and hands the list to PlaybackManager, which is how ghosts get their recordings.
 */
package com.eric.platty.components.game.recordingandplayback;

import com.eric.platty.Physics;
import com.eric.platty.Platty;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;
import com.eric.platty.util.Callback;

import java.util.ArrayList;
import java.util.List;

public class Recorder extends Component implements Callback {

    private RunningCharacterController _controller;
    private List<Integer> _jumps = new ArrayList<Integer>();
    private int _startRunFrame = Integer.MIN_VALUE;

    @Override
    public void Start() {
        // Requires a RunningCharacterController on the same game object; Start uses the result
        // without a null check.
        _controller = gameObject.GetComponent(RunningCharacterController.class);
        _controller.jumpEvent.Add(this);
    }

    @Override
    public void Execute() {
        // Offsets use the same base as PlaybackCharacterController: started at frame 200 and
        // jumping at frame 250 stores 50.
        _jumps.add(Physics.GetPhysicsFrameNumber() - _startRunFrame);
    }

    @Override
    public void FixedUpdate() {
        if (_startRunFrame == Integer.MIN_VALUE && Platty.GetInstance().GetGameScreen().IsStarted()) {
            _startRunFrame = Physics.GetPhysicsFrameNumber();
        }
    }

    @Override
    public void OnDestroy() {
        if (_controller != null) {
            _controller.jumpEvent.Remove(this);
        }
        PlaybackManager.GetInstance().AddRecording(_jumps);
    }
}
