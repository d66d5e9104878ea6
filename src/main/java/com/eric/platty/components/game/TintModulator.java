/*
 * Cycles the tint around a hue wheel by ramping one RGB channel at a time up or down.
 */
package com.eric.platty.components.game;

import com.badlogic.gdx.graphics.Color;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Sprite;

/**
 * Modulates a Sprite's color tint.
 */
public class TintModulator extends Component {
	private enum CurrentColor {R, G, B};
	
	private Sprite _sprite;
	private Color _color;
	private CurrentColor _currentColor;
	private boolean _ascend = true;
	
	private float _modulationRate;
	
	@Override
	public void Start() {
		_sprite = gameObject.GetComponent(Sprite.class);
		if (_sprite == null)
			gameObject.Destroy(this);
		else {
			// Starts at green with blue rising, so the tint runs green, cyan, blue, magenta, red,
			// yellow and back to green, ending in the starting state.
			_color = new Color(0, 1, 0, 1);
			_currentColor = CurrentColor.B;
			_modulationRate = 0.05f;
		}
	}
	
	@Override
	public void Update() {
		// Each frame shifts only the current channel by 0.05; once it reaches 1 or 0 the direction
		// reverses and the next channel in the order B, G, R takes over, so each step lasts about
		// 20 frames.
		float modulateAmount = (_ascend) ? _modulationRate : -_modulationRate;
		switch(_currentColor) {
		case R:
			_color.r += modulateAmount;
			if (_color.r >= 1) {
				_ascend = false;
				_currentColor = CurrentColor.B;
			} else if (_color.r <= 0) {
				_ascend = true;
				_currentColor = CurrentColor.B;
			}
			break;
		case B:
			_color.b += modulateAmount;
			if (_color.b >= 1) {
				_ascend = false;
				_currentColor = CurrentColor.G;
			} else if (_color.b <= 0) {
				_ascend = true;
				_currentColor = CurrentColor.G;
			}
			break;
		case G:
			_color.g += modulateAmount;
			if (_color.g >= 1) {
				_ascend = false;
				_currentColor = CurrentColor.R;
			} else if (_color.g <= 0) {
				_ascend = true;
				_currentColor = CurrentColor.R;
			}
			break;
		}
		// The same Color object is assigned every frame.
		_sprite.tint = _color;
	}
}
