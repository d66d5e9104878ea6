/*
 * Projectile whose collider grows and shrinks by the timer's alpha, with each phase lasting one
 * length of the idle animation. The direction flips whenever the timer expires. The box is
 * re-centred vertically every frame.
 */
package com.eric.platty.components.game.projectiles;

import com.badlogic.gdx.math.Vector2;
import com.eric.platty.config.ProjectileConfigData;
import com.eric.platty.util.Constants;
import com.eric.platty.util.Timer;

/**
 * Projectile that scales its collision box up and down
 */
public class VerticalScalingProjectile extends Projectile {

    private Timer _timer;
    private boolean scaleUp = true;

    @Override
    protected void Init(ProjectileConfigData data, Vector2 startPos, Vector2 velocity) {
        super.Init(data, startPos, velocity);

        // The phase length is read after super.Init, because that call loads the animations this
        // lookup needs.
        _timer = new Timer(_sprite.GetAnimation(Constants.IDLE_ANIM_NAME).GetLength(), false);
        _timer.Start();
    }

    @Override
    public void Update() {
        super.Update();

        if (_timer.Expired()) {
            scaleUp = !scaleUp;
            _timer.Start();
        }

        // With a 20-high box and a = 0.25, growing gives 5 and shrinking gives 20 × 0.75 = 15.
        float a = _timer.GetAlpha();
        if (scaleUp) {
            gameObject.collider.hitBox.width = _config.hitboxWidth * a;
            gameObject.collider.hitBox.height = _config.hitboxHeight * a;
        }
        else {
            gameObject.collider.hitBox.width = _config.hitboxWidth * (1f - a);
            gameObject.collider.hitBox.height = _config.hitboxHeight * (1f - a);
        }

        // The box is shifted down by half the height it has lost; with a configured height of 20
        // and a current height of 15, the offset is -2.5.
        gameObject.collider.offset.y = (_config.hitboxHeight - gameObject.collider.hitBox.height) / -2;
    }
}
