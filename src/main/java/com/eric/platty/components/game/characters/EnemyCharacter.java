/*
 * Configures an enemy from a string map: the map gives hit points, the animation config to load,
 * and the hitbox size for a dynamic collider on the enemy layer. The same map goes to the
 * controller whenever it is an EnemyCharacterController. This happens both when the config is set
 * and when a controller is attached, so either call may come first.
 */
package com.eric.platty.components.game.characters;

import com.badlogic.gdx.math.Rectangle;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.game.charactercontrollers.CharacterController;
import com.eric.platty.components.game.charactercontrollers.EnemyCharacterController;
import com.eric.platty.util.CollisionUtil;

import java.util.Map;

//Maintains information about an enemy character like hitbox sizes
public class EnemyCharacter extends GameCharacter {
    protected Map<String, String> _config;

    public void SetConfig(Map<String, String> data) {
        _config = data;

        // Integer.parseInt throws NumberFormatException if the "hp" entry is missing or not an
        // integer.
        SetHitPoints(Integer.parseInt(_config.get("hp")));

        LoadAnimatedSprite(_config.get("animationConfig"));
        AddCollider();
        SetEnemyControllerConfig();
    }

    @Override
    public void SetController(CharacterController controller) {
        super.SetController(controller);
        SetEnemyControllerConfig();
    }

    private void SetEnemyControllerConfig() {
        if (_controller != null && EnemyCharacterController.class.isAssignableFrom(_controller.getClass())) {
            ((EnemyCharacterController) _controller).SetConfig(_config);
        }
    }

    private void AddCollider() {
        gameObject.AddComponent(Collider.class);
        gameObject.collider.dynamic = true;
        gameObject.collider.layer = CollisionUtil.Layers.ENEMY;
        gameObject.collider.hitBox = new Rectangle(0, 0, Float.parseFloat(_config.get("hitboxWidth")),
                Float.parseFloat(_config.get("hitboxHeight")));
    }
}
