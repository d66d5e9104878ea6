/*
 * Two hooks Physics calls: fixed-step updates, then interpolation.
 */
package com.eric.platty;

public interface PhysicsUpdateCallback {
	public void FixedUpdate();
	public void Interpolate(float alpha);
}
