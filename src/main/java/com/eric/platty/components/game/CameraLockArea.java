/*
 * Pulls the camera onto this object while a player-controlled character stays in its trigger, and
 * hands the camera back to the main character once nothing collides with it. OnTriggerStay sets
 * the target and raises _hasLock; OnNoCollision checks that flag, so it retargets only after this
 * area has actually taken the camera.
 */
package com.eric.platty.components.game;

import com.eric.platty.Platty;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.game.charactercontrollers.CharacterController;
import com.eric.platty.components.game.charactercontrollers.PlayerCharacterController;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.util.CollisionUtil;

/**
 * Moves camera to target this if player character's controller is
 * PlayerCharacterController
 *
 */
public class CameraLockArea extends Component {

	private boolean _hasLock = false;
	
	@Override
	public void OnTriggerStay(Collider collider) {
		CharacterController controller = CollisionUtil.GetController(collider.gameObject);
		// An exact class match, so subclasses of PlayerCharacterController do not take the camera.
		if (controller != null && controller.getClass() == PlayerCharacterController.class) {
			Platty.GetInstance().GetCameraController().SetTarget(gameObject.transform);
			_hasLock = true;
		}
	}
	
	@Override
	public void OnNoCollision() {
		if (_hasLock) {
			GameCharacter chara = Platty.GetInstance().GetGameScreen().GetMainCharacter();
			if (chara != null) Platty.GetInstance().GetCameraController().SetTarget(chara.gameObject.transform);
			_hasLock = false;
		}
	}
}
