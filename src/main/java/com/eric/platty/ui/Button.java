/*
 * A clickable component that runs its callback when a touch lands inside its rectangle, playing a
 * select sound first if enabled. Unless manualPolling is set, Update checks touches each frame.
 * When it is set, an owner calls IsTouched and Selected itself.
 */
package com.eric.platty.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.eric.platty.Platty;
import com.eric.platty.SoundManager;
import com.eric.platty.components.core.Component;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;
import com.eric.platty.util.InputUtil;

public class Button extends Component {

	protected Rectangle _dimensions;
	protected Callback _listener;
	public boolean playSelectSound = true;
	
	String _selectSound = Constants.DEFAULT_BUTTON_SELECT_SOUND;
	
	public boolean manualPolling = false;
	
	public void Init(Callback listener, Rectangle dimensions) {
		_listener = listener;
		_dimensions = dimensions;
	}
	
	public boolean IsTouched(float x, float y) {
		return _dimensions.contains(x, y);
	}
	
	public void Selected() {
		if(playSelectSound)
		SoundManager.Play(_selectSound);
		
		_listener.Execute();
	}
	
	@Override
	public void Update() {
		if(manualPolling)
			return;
		
		// Touches are ignored while a screen transition is running.
		if(!Platty.GetInstance().IsTransitioning() && Gdx.input.justTouched()) {
			if(IsTouched(InputUtil.touchCoordinates.x,InputUtil.touchCoordinates.y)) {
				Selected();
			}
		}
	}
}
