/*
 * Player-side controller. On Start it points the camera at the player and adds a Recorder plus a
 * screen-area button; tapping that button or pressing space jumps when the game is neither paused
 * nor just paused. Death reports to the game screen.
 */
package com.eric.platty.components.game.charactercontrollers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.eric.platty.Platty;
import com.eric.platty.components.core.CameraController;
import com.eric.platty.components.game.recordingandplayback.Recorder;
import com.eric.platty.ui.Button;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;

public class PlayerCharacterController extends RunningCharacterController {
    @Override
    public void Start() {
        super.Start();

        Platty.GetInstance().GetCameraController().SetTarget(gameObject.transform);
        Platty.GetInstance().GetCameraController().CenterOnTarget();

        Button button = gameObject.AddComponent(Button.class);
        button.playSelectSound = false;
        // The button spans the full viewport width from its bottom-left corner. Its height stops
        // PAUSE_BUTTON_HEIGHT short of the top, so taps in that band do not jump.
        float buttonHeight = CameraController.viewportHeight - Constants.PAUSE_BUTTON_HEIGHT;

        button.Init(new Callback() {
            @Override
            public void Execute() {
                // Both pause checks must be false, so no jump starts while paused or while
                // WasPaused still reports a pause.
                if (!Platty.GetInstance().IsPaused() && !Platty.GetInstance().WasPaused()) {
                    TryJump();
                }
            }
        }, new Rectangle(
            -CameraController.viewportWidth / 2,
            -CameraController.viewportHeight / 2,
            CameraController.viewportWidth,
            buttonHeight)
        );

        gameObject.AddComponent(Recorder.class);
    }

    @Override
    public void Update() {
        super.Update();

        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && !Platty.GetInstance().IsPaused() && !Platty.GetInstance().WasPaused()) {
            TryJump();
        }
    }

    @Override
    public void OnDeath() {
        // The base OnDeath spawns the blood particle before the game screen is told the player
        // died.
        super.OnDeath();

        gameObject.Destroy();
        Platty.GetInstance().GetGameScreen().PlayerDied();
    }
}
