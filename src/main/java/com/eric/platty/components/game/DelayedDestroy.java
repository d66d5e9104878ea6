/*
 * Waits a set time, then destroys the target object or component if one was given, and then
 * destroys itself. Each two-argument Init records its target after the one-argument Init has
 * started the timer. Update polls the timer every frame.
 */
package com.eric.platty.components.game;

import com.eric.platty.GameObject;
import com.eric.platty.components.core.Component;
import com.eric.platty.util.Timer;

public class DelayedDestroy extends Component {
	private GameObject _objectToDestroy;
	private Component _componentToDestroy;
	private Timer _destroyTimer;
	
	public void Init(float timeToWait, GameObject objectToDestroy) {
		Init(timeToWait);
		_objectToDestroy = objectToDestroy;
	}
	
	public void Init(float timeToWait, Component componentToDestroy) {
		Init(timeToWait);
		_componentToDestroy = componentToDestroy;
	}
	
	public void Init(float timeToWait) {
		_destroyTimer = new Timer(timeToWait, false);
		_destroyTimer.Start();
	}
	
	public void Update() {
		if (_destroyTimer != null && _destroyTimer.Expired()){
			Dispose();
		}
	}
	
	private void Dispose() {
		if (_objectToDestroy != null) _objectToDestroy.Destroy();
		if (_componentToDestroy != null) _componentToDestroy.gameObject.Destroy(_componentToDestroy);
		gameObject.Destroy(this);
	}
}
