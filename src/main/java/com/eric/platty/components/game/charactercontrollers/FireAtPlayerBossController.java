/*
 * Enemy controller that fires at the player through a ProjectileEmitter on a child object.
 * SetConfig parses the spawn offset, fire interval and projectile from the config map and builds
 * the emitter. Update mirrors the spawn point and firing direction to the player's side, and the
 * emitter is disabled when the player is dead or this boss dies.
 */
package com.eric.platty.components.game.charactercontrollers;

import com.badlogic.gdx.math.Vector2;
import com.eric.platty.GameObject;
import com.eric.platty.Platty;
import com.eric.platty.components.game.projectiles.ProjectileEmitter;
import com.eric.platty.config.ProjectileConfig;
import com.eric.platty.util.Constants;

import java.util.Map;

public class FireAtPlayerBossController extends EnemyCharacterController {
    private ProjectileEmitter _emitter;
    private Vector2 _spawnOffset;

    @Override
    public void SetConfig(Map<String, String> data) {
        super.SetConfig(data);

        // Each key read here must be present and numeric, or Float.parseFloat throws and the
        // emitter is never built.
        _spawnOffset = new Vector2(
            Float.parseFloat(_config.get("projectileSpawnOffsetX")),
            Float.parseFloat(_config.get("projectileSpawnOffsetY"))
        );

        GameObject emitterObject = new GameObject();
        emitterObject.transform.SetParent(gameObject.transform);
        emitterObject.transform.SetLocalPosition(_spawnOffset.x, _spawnOffset.y);
        _emitter = emitterObject.AddComponent(ProjectileEmitter.class);
        _emitter.Init(
            Float.parseFloat(_config.get("fireInterval")),
            Float.parseFloat(_config.get("fireInterval")),
            ProjectileConfig.GetProjectile(_config.get("projectileConfig"))
        );
    }

    @Override
    public void Update() {
        super.Update();

        if (Platty.GetInstance().GetGameScreen().GetMainCharacter() == null) {
            return;
        }

        if (Platty.GetInstance().GetGameScreen().GetMainCharacter().IsDead()) {
            // While the player is dead the emitter stays where it was and just stops firing.
            _emitter.enabled = false;
        }
        else {
            float xSpawnOffset;

            if (PlayerIsLeftOfUs()) {
                // The offset is mirrored. With an offset of (10, 4), a player on the left puts the
                // emitter at local (-10, 4), and a player on the right puts it at (10, 4).
                xSpawnOffset = -_spawnOffset.x;
            }
            else {
                xSpawnOffset = _spawnOffset.x;
            }

            _emitter.gameObject.transform.SetLocalPosition(xSpawnOffset, _spawnOffset.y);
            _emitter.direction = PlayerIsLeftOfUs() ? Constants.LEFT : Constants.RIGHT;
        }
    }

    @Override
    public void OnDeath() {
        super.OnDeath();

        _emitter.enabled = false;
    }

    private boolean PlayerIsLeftOfUs() {
        return Platty.GetInstance().GetGameScreen().GetMainCharacter().gameObject.rigidbody.position.x < gameObject.transform.GetPosition().x;
    }
}
