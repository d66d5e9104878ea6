/*
 * Once its timer expires, plays the named animation on the given sprite and removes itself. Before
 * Init the timer is null, so Update does nothing.
 */
package com.eric.platty.components.game;

import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Component;
import com.eric.platty.util.Timer;

/**
 * After delay plays animation and destroys self
 *
 */
public class DelayedPlayAnimation extends Component {
	private Timer _timer;
	private String _animName;
	private AnimatedSprite _sprite;
	
	public void Init(float timeToWait, String animName, AnimatedSprite sprite) {
		 _timer = new Timer(timeToWait, true);
		 _timer.Start();
		 _animName = animName;
		 _sprite = sprite;
	}
	
	public void Update() {
		if (_timer != null && _timer.Expired()) {
			if (_sprite != null) _sprite.Play(_animName);
			gameObject.Destroy(this);
		}
	}
}
