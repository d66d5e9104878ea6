/*
 * Moves a running character toward targetXPos at a fixed speed, snapping onto it and going idle
 * once within an epsilon. The base controller's jump buffer and acceleration step still run every
 * fixed update.
 */
package com.eric.platty.components.game.charactercontrollers;

import com.eric.platty.util.Constants;

public class MoveToXPositionRunningCharacterController extends RunningCharacterController {
    /** The X position the character should move to then stop */
    public float targetXPos;

    @Override
    public void FixedUpdate() {
        float diff = gameObject.rigidbody.position.x - targetXPos;

        if (diff != 0) {
            float velX = 0;

            // Inside the epsilon the position snaps exactly, so diff is zero on later steps and
            // this block is skipped. velX stays 0, and Accelerate leaves a zero velocity alone.
            if (Math.abs(diff) > Constants.MOVE_TO_CONTROLLER_DIST_EPSILON) {
                if (diff < 0) {
                    velX = Constants.MOVE_TO_CONTROLLER_X_SPEED;
                }
                else {
                    velX = -Constants.MOVE_TO_CONTROLLER_X_SPEED;
                }
            }
            else {
                gameObject.rigidbody.position.x = targetXPos;
                _character.GetAnimator().Idle();
            }

            gameObject.rigidbody.velocity.x = velX;
        }

        super.FixedUpdate();
    }
}
