/*
 * Create picks a projectile subclass from the config's type string, attaches it to a new game
 * object, and calls Init with the direction scaled by speed. Init adds a sprite, a rigidbody and a
 * dynamic collider on the projectile layer, and copies the damage and destroy flags from config.
 * Each fixed step flips the sprite to match horizontal motion and destroys the projectile once it
 * leaves the level bounds. Collisions and trigger stays both go through HandleCollision, which
 * damages any character hit.
 */
package com.eric.platty.components.game.projectiles;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.GameObject;
import com.eric.platty.Platty;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Rigidbody;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.config.AnimationConfig;
import com.eric.platty.config.LevelConfig;
import com.eric.platty.config.ProjectileConfigData;
import com.eric.platty.util.Callback;
import com.eric.platty.util.CollisionUtil;
import com.eric.platty.util.Constants;

//Generic projectile class and controller.
//
//Has some hitbox and damage information. Initialization takes in an animation and other
//values from a configuration value object. See AnimationConfig.java for definitions of animations.
//
public class Projectile extends Component {
    protected ProjectileConfigData _config;
    protected AnimatedSprite _sprite;
    private int _damage;
    private boolean _destroyOnCollision;
    private boolean _destroyAfterAnimation;

    // New projectile of the type named in the config data, moving along direction at the configured speed.
    public static Projectile Create(ProjectileConfigData data, Vector2 startPos, Vector2 direction) {
        GameObject projectile = new GameObject(data.animationFile);
        Projectile proj;

        // The bouncing type is matched case-sensitively but the scaling type ignores case; any
        // other string gives a plain Projectile.
        if (data.projectileType.equals(Constants.BOUNCING_PROJECTILE_CLASS)) {
            proj = projectile.AddComponent(BouncingProjectile.class);
        }
        else if (data.projectileType.equalsIgnoreCase(Constants.SCALING_PROJECTILE_CLASS)) {
            proj = projectile.AddComponent(VerticalScalingProjectile.class);
        }
        else {
            proj = projectile.AddComponent(Projectile.class);
        }

        // cpy leaves the caller's direction unchanged; for example, direction (1,0) with speed 8
        // gives velocity (8,0).
        proj.Init(data, startPos, direction.cpy().scl(data.speed));
        return proj;
    }

    protected void Init(ProjectileConfigData data, Vector2 startPos, Vector2 velocity) {
        _config = data;
        _sprite = gameObject.AddComponent(AnimatedSprite.class);
        _sprite.LoadAnimationsAndTexture(AnimationConfig.GetAnimations(data.animationFile));

        gameObject.AddComponent(Rigidbody.class);
        gameObject.rigidbody.velocity = velocity;
        gameObject.rigidbody.position = startPos;
        gameObject.transform.SetPosition(startPos);
        gameObject.rigidbody.useGravity = data.applyGravity;

        gameObject.AddComponent(Collider.class);
        gameObject.collider.dynamic = true;
        gameObject.collider.hitBox = new Rectangle(0, 0, data.hitboxWidth, data.hitboxHeight);
        gameObject.collider.layer = CollisionUtil.Layers.PROJECTILE;

        _damage = data.projectileDamage;
        _destroyOnCollision = data.destroyOnCollision;
        _destroyAfterAnimation = data.destroyAfterAnimation;

        // Play receives a callback that destroys the object only when destroyAfterAnimation was
        // set in config.
        _sprite.Play(Constants.IDLE_ANIM_NAME, new Callback() {
            @Override
            public void Execute() {
                if (_destroyAfterAnimation) {
                    gameObject.Destroy();
                }
            }
        });
    }

    @Override
    public void FixedUpdate() {
        // Zero horizontal velocity counts as facing right, so the sprite is not flipped.
        if (gameObject.rigidbody.velocity.x < 0) {
            _sprite.flipHorizontally = true;
        } else {
            _sprite.flipHorizontally = false;
        }

        LevelConfig info = Platty.GetInstance().GetGameScreen().GetCurrentLevelInfo();
        // Without level info there is no bounds check. In a 100×50 level, an x of -1 or a y of 51
        // destroys the projectile, while positions exactly on an edge are kept.
        if (info != null &&
                (gameObject.rigidbody.position.x < 0 ||
                gameObject.rigidbody.position.x > info.levelSize.x ||
                gameObject.rigidbody.position.y < 0 ||
                gameObject.rigidbody.position.y > info.levelSize.y)) {
            gameObject.Destroy();
        }
    }

    @Override
    public void OnCollision(Collider collider) {
        HandleCollision(collider);
    }

    @Override
    public void OnTriggerStay(Collider collider) {
        // Trigger stays use the same handler as collisions, so damage is applied each time a stay
        // is reported.
        HandleCollision(collider);
    }

    protected void HandleCollision(Collider collider) {
        GameCharacter character = CollisionUtil.GetCharacter(collider.gameObject);
        if (character != null) {
            character.TakeDamage(_damage);
        }

        // Destroy-on-collision applies only to hits on the main character; other characters take
        // damage while the projectile carries on.
        if (_destroyOnCollision && character == Platty.GetInstance().GetGameScreen().GetMainCharacter()) {
            gameObject.Destroy();
        }
    }
}
