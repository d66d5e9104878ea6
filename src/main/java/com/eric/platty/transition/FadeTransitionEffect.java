/*
 * Shared base for the fades. Subclasses set _color before calling super.Render, which fills the
 * screen with that color using a ShapeRenderer that the effect owns and disposes in CleanUp.
 */
package com.eric.platty.transition;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.eric.platty.util.GameUtils;

public abstract class FadeTransitionEffect extends TransitionEffect {
	protected Color _color = new Color();
	private ShapeRenderer _renderer = new ShapeRenderer();
	public FadeTransitionEffect(float duration) {
		super(duration);
	}
	
	@Override
	public void Render(Screen current, Screen next) {
		GameUtils.DrawScreenRectangle(_renderer, _color);
	}
	
	@Override
	public void CleanUp() {
		_renderer.dispose();
	}
}
