/*
 * Draws a pulsing circle and, on each physics step while the game is unpaused, pushes every
 * RunningCharacterController within reach. Start sizes the animated sprite to the circle's
 * diameter, picks the tint and pulse frame time by strength, and adds a directional sound. Each
 * push uses up one of the hits; at zero the object is destroyed.
 */
package com.eric.platty.components.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.Platty;
import com.eric.platty.SoundManager;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Animation;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.DirectionalSoundSource;
import com.eric.platty.components.core.Rigidbody;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;
import com.eric.platty.util.Constants;
import com.eric.platty.util.Timer;

/**
 * Component that just checks to see if it is close
 * to any RunningCharacterController and applies
 * an impulse to them if they are.
 */
public class GravitationalAnomaly extends Component {

	public float impulseForce = 20f;
	public float radius = 100f;
	/**
	 * Integer.MAX_VALUE makes the number of pushes effectively unlimited.
	 */
	public int hits = Integer.MAX_VALUE;
	private Timer _impulseSoundTimer;
	
	public void Start() {
		AnimatedSprite sprite = this.gameObject.AddComponent(AnimatedSprite.class);
		sprite.LoadAnimationsAndTexture(Constants.GRAV_ANOM_ANIMATION_CONFIG_FILE);
		sprite.width = radius * 2;
		sprite.height = radius * 2;
		sprite.Play(Constants.GRAV_PULSE_ANIM_NAME);
		
		// A force below the threshold tints black. A force at or above it uses the strong color
		// and a scaled frame time. A force exactly at the threshold looks strong but plays no
		// impulse sound, because ApplyImpulse uses a strict >.
		if (this.impulseForce < Constants.GRAV_IMPULSE_STRENGTH_THRESHOLD) {
			sprite.tint = Color.BLACK;
		} else {
			sprite.tint = Constants.GRAV_STRONG_COLOR;
			Animation anim = sprite.GetAnimation(Constants.GRAV_PULSE_ANIM_NAME);
			anim.SetTimePerFrame(anim.GetTimePerFrame() * Constants.GRAV_STRONG_PULSE_RATE_MULTIPLIER);
		}
		
		DirectionalSoundSource dss = this.gameObject.AddComponent(DirectionalSoundSource.class);
		dss.SetSound(Constants.GRAV_SOUND, true, Constants.GRAV_SOUND_RANGE);
		_impulseSoundTimer = new Timer(Constants.GRAV_IMPULSE_SOUND_INTERVAL, false);
		_impulseSoundTimer.Start();
	}
	
	public void FixedUpdate() {
		if (!Platty.GetInstance().IsPaused()) {
			for(RunningCharacterController cont : RunningCharacterController.runningCharacterControllers) {
				if (cont != null) {
					// Reach is radius plus the character's effectRadiusBuffer, so radius 100 with
					// a buffer of 10 affects a character 105 units away. The push direction points
					// from the anomaly's centre toward the character.
					if (cont.gameObject.rigidbody.position.dst(gameObject.transform.GetPosition()) < radius + cont.effectRadiusBuffer) {
						Vector2 dir = cont.gameObject.rigidbody.position.cpy().sub(gameObject.transform.GetPosition());
						ApplyImpulse(dir, cont.gameObject.rigidbody);
					}
				}
			}
		}
	}
	
	private void ApplyImpulse(Vector2 dir, Rigidbody rigidbody) {
		rigidbody.ApplyImpulse(dir, impulseForce);
		hits--;
		if (hits <= 0) gameObject.Destroy();
		if (impulseForce > Constants.GRAV_IMPULSE_STRENGTH_THRESHOLD) {
			// The timer restarts only when the sound plays, so further pushes within the interval
			// stay silent.
			if (_impulseSoundTimer.Expired()) {
				SoundManager.Play(Constants.GRAV_IMPULSE_SOUND);
				_impulseSoundTimer.Start();
			}
		}
	}
}
