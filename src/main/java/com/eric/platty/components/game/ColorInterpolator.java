/*
 * Pulses the tint of the object's Sprite back and forth between two colors, each half pulse
 * lasting timeBetweenPulses / 2 seconds. Start finds the Sprite and removes this component if
 * there is none. Update blends the channels and swaps the two colors whenever a half pulse ends,
 * so the blend reverses direction.
 */
package com.eric.platty.components.game;

import com.badlogic.gdx.graphics.Color;
import com.eric.platty.Time;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Sprite;

/**
 * Pulses that gameobjects sprite between colorOne and colorTwo
 * anytime gameobject is active
 *
 */
public class ColorInterpolator extends Component {

	public Color colorOne;
	public Color colorTwo;
	
	public float timeBetweenPulses = 1f;
	
	private float _pulseStartTime;
	private float _halfPulseTime;
	
	private Sprite _sprite;
	
	public void Start() {
		_sprite = gameObject.GetComponent(Sprite.class);
		if (_sprite == null) gameObject.Destroy(this);
		else {
			_sprite.tint = colorOne.cpy();
			_pulseStartTime = Time.GetTime();
			_halfPulseTime = timeBetweenPulses / 2f;
		}
	}
	
	public void Update() {
		if ( (Time.GetTime() - _pulseStartTime) > _halfPulseTime) {
			_pulseStartTime = Time.GetTime();
			SwapColors();
		}
		// This value runs from 0 to about 1 across a half pulse: at 0 the tint equals colorTwo and
		// at 1 it equals colorOne. With timeBetweenPulses 1, each half lasts 0.5 s, so 0.25 s in
		// gives 0.5.
		float normalizedTime = (Time.GetTime() - _pulseStartTime) / _halfPulseTime;
		
		_sprite.tint.a = (colorOne.a * normalizedTime) + (colorTwo.a * (1 - normalizedTime));
		_sprite.tint.r = (colorOne.r * normalizedTime) + (colorTwo.r * (1 - normalizedTime));
		_sprite.tint.g = (colorOne.g * normalizedTime) + (colorTwo.g * (1 - normalizedTime));
		_sprite.tint.b = (colorOne.b * normalizedTime) + (colorTwo.b * (1 - normalizedTime));
	}
	
	private void SwapColors() {
		Color temp = colorOne.cpy();
		colorOne = colorTwo;
		colorTwo = temp;
	}
	
	public void OnDestroy() {
		if (_sprite != null) _sprite.tint = Color.WHITE;
	}
}
