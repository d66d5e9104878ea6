package com.eric.platty.components.game;

import com.eric.platty.Platty;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;
import com.eric.platty.util.CollisionUtil;
import com.eric.platty.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wall that each character has to break on its own. Hit counts are kept per controller, and only
 * the local character's count changes what is drawn.
 */
public class BreakableWall extends Component {

	//Number of hits left for previously hit characters
	private Map<RunningCharacterController, Integer> _hitsLeftPerCharacter = new HashMap<RunningCharacterController, Integer>();
	//Number of times any character has to hit the wall to destroy it
	private int _hitsToDestroy = Constants.BREAKABLE_WALL_DEFAULT_HITS_TO_BREAK;
	//List of all the controllers that hit the wall this frame, so we 
	//don't register two hits from the same character
	private List<RunningCharacterController> _controllerHitThisFrame = new ArrayList<RunningCharacterController>();
	
	//Visual representation of the wall
	private Sprite _sprite;
	private boolean _animated = false;
	
	public void Init(String spriteName, boolean animated, int hitsToDestroy, boolean flipped) {
		if (animated) {
			AnimatedSprite sprite = this.gameObject.AddComponent(AnimatedSprite.class);
			_sprite = sprite;
			sprite.LoadAnimationsAndTexture(spriteName);
			// Animations are looked up by the hit count as text, for example "3", so the config
			// needs one named for each count the wall can show.
			sprite.Play("" + hitsToDestroy);
		} else {
			_sprite = this.gameObject.AddComponent(Sprite.class);
			_sprite.SetTexturePath(Constants.SPRITE_FOLDER + spriteName);
		}
		_sprite.flipHorizontally = flipped;
		_hitsToDestroy = hitsToDestroy;
		_animated = animated;
		UpdateColor(_hitsToDestroy);
	}
	
	public void LateUpdate() {
		// Clearing every frame means a character that stays in contact lands one more hit each
		// frame, not one hit in total.
		_controllerHitThisFrame.clear();
	}
	
	/**
	 * Checks for collisions from characters. Part of the collision handling system.
	 */
	public void OnCollision(Collider collider) {
		//See if collision came from a character's sensor
		RunningCharacterController controller = CollisionUtil.GetRunningController(collider.gameObject);
		//If came from character's sensor, and that character hasn't hit the wall this frame
		//and the collider's layer is a horizontal sensor, since we don't want vertical
		//sensor collisions to register as hits
		if (
				controller != null && 
				! _controllerHitThisFrame.contains(controller) &&
				collider.layer == CollisionUtil.Layers.HORIZONTAL_SENSORS) {
			//Add the controller to list of controllers that hit the wall this frame
			//so we don't double-register the hit
			_controllerHitThisFrame.add(controller);
			
			//If controller has not previously hit wall
			if (!_hitsLeftPerCharacter.containsKey(controller)) {
				//Initialize hits left for that character
				_hitsLeftPerCharacter.put(controller, _hitsToDestroy - 1);
			} else {
				//Decrement hits left for the controller
				_hitsLeftPerCharacter.put(controller, _hitsLeftPerCharacter.get(controller) - 1);
			}
			
			//Only care if the wall is visible for the local character
			if (controller == Platty.GetInstance().GetGameScreen().GetMainCharacter().GetController()) {
				// The count keeps dropping below zero on later hits, so the check uses <= and the
				// sprite stays hidden.
				if ( _hitsLeftPerCharacter.get(controller) <= 0) {
					//Make wall invisible if controller is out of hits
					_sprite.enabled = false;
				}
				UpdateColor(_hitsLeftPerCharacter.get(controller));
			}
		}
	}
	
	/**
	 * Updates the tint of the wall sprite based on the hits
	 * each character has left to destroy it
	 */
	private void UpdateColor(int hitsLeft) {
		// A static sprite shows progress as a tint; an animated one plays the animation named by
		// the count.
		if ( ! _animated ) {
			float alpha = GetHitPercentageLeft(hitsLeft);
			_sprite.tint = Constants.BREAKABLE_WALL_END_COLOR.cpy().lerp(Constants.BREAKABLE_WALL_START_COLOR, alpha );
		} else {
			AnimatedSprite sprite = (AnimatedSprite)_sprite;
			if (sprite != null) {
				sprite.Play("" + hitsLeft);
			}
		}
	}
	
	/**
	 * Returns this percentage of hits left for the wall
	 * ie 2 hits left, wall has 4 to destroy, returns .5
	 */
	private float GetHitPercentageLeft(int hitsLeft) {
		// A one-hit wall starts at the end color. Otherwise, 2 of 4 hits left gives 0.5, which is
		// halfway between the end and start colors.
		if (_hitsToDestroy == 1) {
			return 0f;
		} else {
			return (float)hitsLeft / _hitsToDestroy;
		}
	}
	
	/**
	 * True for a character that has never hit the wall. False once that character's own count is
	 * zero or below.
	 */
	public boolean HasHitsLeft(RunningCharacterController cont) {
		boolean result = true;
		if (_hitsLeftPerCharacter.containsKey(cont))  {
			if (_hitsLeftPerCharacter.get(cont) > 0) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
	
}
