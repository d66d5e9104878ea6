package com.eric.platty.components.game;

import com.eric.platty.components.core.Collider;

/**
 * Generic callback used for callback based 
 * collision systems. 
 *
 */
public interface CollisionCallback {
	/**
	 * The first argument is the notifier's own collider; the second is the one touching it.
	 */
	public void HandleCollision(Collider thisCollider, Collider otherCollider);
}
