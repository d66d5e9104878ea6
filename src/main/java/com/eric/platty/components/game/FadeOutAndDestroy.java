/*
 * Fades the object's Sprite from opaque to clear as the timer runs, then destroys the object.
 * Awake gives the sprite its own white tint copy, so writing alpha leaves the shared Color.WHITE
 * unchanged. Start begins the timer.
 */
package com.eric.platty.components.game;

import com.badlogic.gdx.graphics.Color;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.util.Timer;

public class FadeOutAndDestroy extends Component {

	public Timer fadeTimer;
	private Sprite _sprite;
	
	public void Awake() {
		fadeTimer = new Timer(1, true);
		
		_sprite = this.gameObject.GetComponent(Sprite.class);
		_sprite.tint = Color.WHITE.cpy();
	}
	
	public void Start() {
		fadeTimer.Start();
	}
	
	public void Update() {
		if (_sprite != null) {
			_sprite.tint.a = 1 - fadeTimer.GetAlpha();
		}
		if (fadeTimer.Expired())
			this.gameObject.Destroy();
	}
}
