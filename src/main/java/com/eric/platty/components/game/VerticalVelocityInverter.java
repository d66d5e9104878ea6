/*
 * Gives an object a sprite that pulses between two colors and, when a running character's top or
 * bottom sensor overlaps it, reverses and scales the character's vertical speed and plays a sound.
 */
package com.eric.platty.components.game;

import com.eric.platty.GameObject;
import com.eric.platty.SoundManager;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.components.core.Transform;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;
import com.eric.platty.util.Constants;

public class VerticalVelocityInverter extends Component {
	public boolean flipSpriteVertically;
	
	@Override
	public void Start() {
		Sprite sprite = gameObject.AddComponent(Sprite.class);
		sprite.SetTexturePath(Constants.SPRITE_FOLDER + Constants.VVI_SPRITE);
		// The sprite is sized to the collider's hit box, so the object needs a collider before
		// Start runs.
		sprite.width = gameObject.collider.hitBox.width;
		sprite.height = gameObject.collider.hitBox.height;
		sprite.flipVertically = flipSpriteVertically;
		ColorInterpolator interp = gameObject.AddComponent(ColorInterpolator.class);
		interp.colorOne = Constants.VVI_START_COLOR;
		interp.colorTwo = Constants.VVI_PULSE_COLOR;
		interp.timeBetweenPulses = 1.0f;
	}
	
	@Override
	public void OnTriggerStay(Collider otherCollider) {
		// The controller is looked up on the parent of the overlapping collider's object, since
		// sensors are children of the character.
		Transform t = otherCollider.gameObject.transform.GetParent();
		if (t != null) {
			RunningCharacterController cc = t.gameObject.GetComponent(RunningCharacterController.class);
			if (cc != null && IsCorrectSensor(otherCollider.gameObject)) {
				// Uses the velocity recorded before the vertical collision; with coefficient c, a
				// fall at y = -10 becomes 10c upward. This runs on every matching stay call,
				// replaying the sound each time.
				cc.gameObject.rigidbody.velocity.y = cc.velocityBeforeVerticalCollision.y * -Constants.VVI_CONVERSION_COEFFICIENT;
				SoundManager.Play(Constants.VVI_SOUND);
			}
		}
	}
	
	/**
	 * Only colliders named as the top or bottom sensor count, so other parts of the character do
	 * not cause the inversion.
	 */
	private boolean IsCorrectSensor(GameObject go) {
		return go.name.equals(Constants.TOP_SENSOR_NAME) || go.name.equals(Constants.BOTTOM_SENSOR_NAME);
	}
}
