/*
 * Base component for characters. Awake adds an animated sprite and an animator, and subclasses can
 * choose the animator through CreateAnimator. TakeDamage lowers the tracked hit points. If hit
 * points stay above zero, the object flashes between white and red and the hit sound plays. If
 * they reach zero or below, Died runs instead: it notifies the controller and plays the death
 * sound. LoadAnimatedSprite and LevelComplete use the sprite that Awake creates, so they must run
 * after it.
 */
package com.eric.platty.components.game.characters;

import com.badlogic.gdx.graphics.Color;
import com.eric.platty.SoundManager;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.game.ColorInterpolator;
import com.eric.platty.components.game.DelayedDestroy;
import com.eric.platty.components.game.animators.Animator;
import com.eric.platty.components.game.charactercontrollers.CharacterController;
import com.eric.platty.util.Constants;

public class GameCharacter extends Component {
    protected Animator _animator;
    protected CharacterController _controller;
    protected AnimatedSprite _sprite;

    private int hitPoints = 1;
    public boolean enableSoundEffects = true;

    public CharacterController GetController() {
        return _controller;
    }

    public void SetController(CharacterController controller) {
        // Replacing a controller destroys the previous one on the game object, so only the newest
        // one stays attached.
        if (_controller != null) {
            gameObject.Destroy(_controller);
        }

        _controller = controller;
    }

    public Animator GetAnimator() {
        return _animator;
    }

    public AnimatedSprite GetSprite() {
        return _sprite;
    }

    public void LoadAnimatedSprite(String configFile) {
        _sprite.LoadAnimationsAndTexture(configFile);
        _sprite.Play(Constants.IDLE_ANIM_NAME);
    }

    public int GetHitPoints() {
        return hitPoints;
    }

    public void SetHitPoints(int hitPoints) {
        this.hitPoints = hitPoints;
    }

    public boolean IsDead() {
        return hitPoints <= 0;
    }

    public void TakeDamage(int damage) {
        // Example: with 3 hit points, 2 damage leaves 1 and flashes; another 2 leaves -1 and calls
        // Died. Died runs on every hit that leaves hit points at or below zero, including later
        // hits.
        hitPoints -= damage;
        if (hitPoints <= 0) {
            Died();
        }
        else {
            CreateDamageEffect();
            SoundManager.Play(Constants.HIT_SOUND);
        }
    }

    private void CreateDamageEffect() {
        ColorInterpolator interp = gameObject.AddComponent(ColorInterpolator.class);
        interp.colorOne = Color.WHITE;
        interp.colorTwo = Color.RED;
        interp.timeBetweenPulses = Constants.DAMAGE_FLASH_DURATION;
        // The DelayedDestroy is given the same flash duration and the interpolator just added.
        gameObject.AddComponent(DelayedDestroy.class)
                .Init(Constants.DAMAGE_FLASH_DURATION, interp);

    }

    @Override
    public void Awake() {
        _sprite = gameObject.AddComponent(AnimatedSprite.class);
        _animator = CreateAnimator();
    }

    protected Animator CreateAnimator() {
        return gameObject.AddComponent(Animator.class);
    }

    protected void Died() {
        // A controller must be set before lethal damage; with a null _controller this call throws
        // NullPointerException.
        _controller.OnDeath();
        PlaySound(Constants.DEATH_SOUND);
    }

    public void PlaySound(String soundFile) {
        if (enableSoundEffects) {
            SoundManager.Play(soundFile);
        }
    }

    public void LevelComplete(boolean bossDefeated) {
        if (bossDefeated) {
            // Only a defeated boss changes anything: horizontal movement stops and the idle
            // animation plays.
            gameObject.rigidbody.velocity.x = 0;
            _sprite.Play(Constants.IDLE_ANIM_NAME);
        }

    }
}
