/*
 * Drives a running character's sprite from its rigidbody velocity each frame. Run frame timing
 * scales with speed, and the sprite flips to face horizontal motion. Vertical motion switches
 * between rising and falling jump animations, and landing plays a land animation that chains into
 * the run animation.
 */
package com.eric.platty.components.game.animators;

import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;

public class RunningCharacterAnimator extends Animator {
    private float _defaultRunAnimSpeed;

    public float targetSpeed;

    @Override
    public void Start() {
        super.Start();

        // The run animation's initial frame time is saved here so UpdateRunSpeed scales from this
        // fixed base each frame instead of compounding.
        _defaultRunAnimSpeed = _sprite.GetAnimation(Constants.RUN_ANIM_NAME).GetTimePerFrame();
    }

    private void Run() {
        _sprite.Play(Constants.RUN_ANIM_NAME);
    }

    public void Land() {
        _sprite.Play(Constants.LAND_ANIM_NAME, new Callback() {
            @Override
            public void Execute() {
                Run();
            }
        });
    }

    @Override
    public void Update() {
        UpdateRunSpeed();
        UpdateFacing();
        UpdateJumpAnimation();
    }

    private void UpdateRunSpeed() {
        // Ratio of target to actual horizontal speed. For example, a target of 200 at velocity
        // -100 gives 2, doubling the time per frame, so slower running animates more slowly.
        float speedMultiplier = Math.abs(targetSpeed / gameObject.rigidbody.velocity.x);
        _sprite.GetAnimation(Constants.RUN_ANIM_NAME).SetTimePerFrame(_defaultRunAnimSpeed * speedMultiplier);
    }

    private void UpdateFacing() {
        if (gameObject.rigidbody.velocity.x < 0) {
            _sprite.flipHorizontally = true;
        }
        else {
            _sprite.flipHorizontally = false;
        }
    }

    private void UpdateJumpAnimation() {
        if (gameObject.rigidbody.velocity.y < 0 && !_sprite.GetCurrentAnimation().equals(Constants.JUMP_DOWN_ANIM_NAME)) {
            _sprite.Play(Constants.JUMP_DOWN_ANIM_NAME);
        }
        else if (gameObject.rigidbody.velocity.y > 0 && !_sprite.GetCurrentAnimation().equals(Constants.JUMP_UP_ANIM_NAME)) {
            _sprite.Play(Constants.JUMP_UP_ANIM_NAME);
        }
    }
}
