/*
 * Fades the current screen to black: it draws that screen, then a black overlay whose opacity
 * equals the effect's progress.
 */
package com.eric.platty.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class FadeOutTransitionEffect extends FadeTransitionEffect {
	public FadeOutTransitionEffect(float duration) {
		super(duration);
	}
	
	@Override
	public void Render(Screen current, Screen next) {
		current.render(Gdx.graphics.getDeltaTime());
		_color.set(0f,0f,0f,getAlpha());
		super.Render(current, next);
	}
}
