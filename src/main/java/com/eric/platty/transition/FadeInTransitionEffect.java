/*
 * Fades from black into the next screen: it draws the next screen first, then a black overlay
 * whose opacity falls as progress rises.
 */
package com.eric.platty.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class FadeInTransitionEffect extends FadeTransitionEffect {
	public FadeInTransitionEffect(float duration) {
		super(duration);
	}
	
	@Override
	public void Render(Screen current, Screen next) {
		next.render(Gdx.graphics.getDeltaTime());
		_color.set(0f,0f,0f,1f-getAlpha());
		super.Render(current, next);
	}
}
