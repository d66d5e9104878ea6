/*
 * Fires projectiles of one configured type along the public direction. Once the start delay
 * expires, it spawns a projectile each time the fire interval has expired and restarts that
 * interval. Init must run and direction must be set before the first fixed step.
 */
package com.eric.platty.components.game.projectiles;

import com.badlogic.gdx.math.Vector2;
import com.eric.platty.components.core.Component;
import com.eric.platty.config.ProjectileConfigData;
import com.eric.platty.util.Constants;
import com.eric.platty.util.PhysicsTimer;

public class ProjectileEmitter extends Component {
    private ProjectileConfigData _projectile;
    private PhysicsTimer _fireTimer;
    private PhysicsTimer _startTimer;

    public Vector2 direction;

    public void Init(float startTime, float fireInterval, ProjectileConfigData projectileConfig) {
        _startTimer = new PhysicsTimer(startTime, false);
        _startTimer.Start();

        _fireTimer = new PhysicsTimer(fireInterval, false);
        // Expiring the fire timer up front lets the first shot go as soon as the start delay ends.
        _fireTimer.Expire();

        _projectile = projectileConfig;
    }

    @Override
    public void FixedUpdate() {
        if (_startTimer.Expired() && _fireTimer.Expired()) {
            _fireTimer.Start();
            // The spawn point is the position plus half the hitbox along the direction, then the
            // emitter offset. For example, direction (1,0) with a 10-wide box moves x by 5 plus
            // the offset.
            Vector2 spawnPos = gameObject.transform.GetPosition().mulAdd(direction.cpy().scl(0.5f),
                    new Vector2(_projectile.hitboxWidth, _projectile.hitboxHeight));
            spawnPos.mulAdd(direction.cpy(), Constants.PROJECTILE_EMITTER_OFFSET);
            Projectile.Create(_projectile, spawnPos, direction);
        }
    }
}
