/*
 * Projectile that reverses its velocity when it hits map or breakable-wall colliders. It is
 * destroyed when it hits the main character or any enemy character.
 */
package com.eric.platty.components.game.projectiles;

import com.eric.platty.Platty;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.game.characters.EnemyCharacter;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.util.CollisionUtil;

public class BouncingProjectile extends Projectile {

    @Override
    protected void HandleCollision(Collider collider) {
        // The character check is made first but the destroy waits until the end, after the base
        // handler has applied damage and the bounce check has run.
        boolean destroy = false;
        GameCharacter character = CollisionUtil.GetCharacter(collider.gameObject);
        if (character != null && (character == Platty.GetInstance().GetGameScreen().GetMainCharacter() ||
                EnemyCharacter.class.isAssignableFrom(character.getClass()))) {
            //Destroy on collision with character
            destroy = true;
        }

        super.HandleCollision(collider);

        if (collider.layer == CollisionUtil.Layers.MAP ||
                collider.layer == CollisionUtil.Layers.BREAKABLE_WALLS) {
            //Reverse velocity on map collisions
            gameObject.rigidbody.velocity.scl(-1);
        }

        if (destroy) {
            gameObject.Destroy();
        }
    }

}
