package com.eric.platty.components.game;

import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;

/**
 * Component used as a generic collision system.
 * External entities that want to know about collisions
 * from certain colliders can just register a callback
 * on this entities collider and not instantiate some other
 * componetn to handle the collision detection.
 *
 */
public class CollisionNotifier extends Component {

	/**
	 * Either callback may be null, and that kind of event is then ignored.
	 */
	public CollisionCallback collisionCallback;
	public CollisionCallback triggerStayCallback;
	
	public void OnCollision(Collider collider) {
		// Passes its own collider first, so one callback can serve several notifiers.
		if (collisionCallback != null) collisionCallback.HandleCollision(gameObject.collider, collider);
	}
	
	public void OnTriggerStay(Collider collider) {
		if (triggerStayCallback != null) triggerStayCallback.HandleCollision(gameObject.collider, collider);
	}
}
