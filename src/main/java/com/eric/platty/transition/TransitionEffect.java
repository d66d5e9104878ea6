/*
 * Tracks a timed effect's progress as elapsed time divided by duration. Callers advance it with
 * Update before Render, and it counts as finished once progress reaches 1.
 */
package com.eric.platty.transition;

import com.badlogic.gdx.Screen;

public abstract class TransitionEffect {
	private float _alpha = 0f;
	private float _effectTime = 0f;
	private float _duration;
	
	public TransitionEffect(float duration) {
		_duration = duration;
	}
	
	protected boolean isFinished() {
		return _alpha >= 1f; 
	}
	
	protected float getAlpha() {
		return _alpha;
	}
	
	public void Update(float delta) {
		_effectTime += delta;
		// Not clamped: for example, a duration of 0.5 with 0.75 seconds elapsed gives 1.5.
		_alpha = _effectTime/_duration;
	}
	
	public abstract void Render(Screen current, Screen next);
	public abstract void CleanUp();
}
