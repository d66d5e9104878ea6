/*
 * Runs two effects in order between two screens, then hands control to the next screen. Each frame
 * advances and draws the active effect. When that effect finishes, the scene is unloaded and the
 * next screen is initialized if it isn't already, and the index moves to the next effect.
 */
package com.eric.platty.transition;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.eric.platty.Platty;
import com.eric.platty.screens.BaseScreen;

import java.util.ArrayList;

public class TransitionScreen implements Screen {
	
	private ArrayList<TransitionEffect> _transitionEffects = new ArrayList<TransitionEffect>();
	private BaseScreen _current;
	private BaseScreen _next;
	private int _currentTransitionEffect;
	private Game _game;

	public TransitionScreen(Game game, BaseScreen current, BaseScreen next, TransitionEffect fadeIn, TransitionEffect fadeOut) {
		_current = current;
		_next = next;
		_currentTransitionEffect = 0;
		_game = game;
		
		_transitionEffects.add(fadeIn);
		_transitionEffects.add(fadeOut);
	}
	
	@Override
	public void render(float delta) {
		if(_currentTransitionEffect >= _transitionEffects.size()) {
			// This runs on the frame after the last effect finishes, so that frame draws neither
			// screen.
			_game.setScreen(_next);
		} else {
			// Advances by the graphics delta rather than the delta passed to render.
			_transitionEffects.get(_currentTransitionEffect).Update(Gdx.graphics.getDeltaTime());
			_transitionEffects.get(_currentTransitionEffect).Render(_current, _next);
			
			if(_transitionEffects.get(_currentTransitionEffect).isFinished()) {
				if(!_next.IsInitialized()) {
					Platty.GetInstance().UnloadScene();
					_next.Init();
				}
			//the next screen is only initialized once, after the first finished effect
			_currentTransitionEffect++;
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {	
	}

	@Override
	public void pause() {	
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	
}
