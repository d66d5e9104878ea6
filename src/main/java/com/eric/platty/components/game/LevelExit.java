package com.eric.platty.components.game;

import com.eric.platty.Platty;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.components.game.charactercontrollers.MoveToXPositionRunningCharacterController;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.config.Config;
import com.eric.platty.util.CollisionUtil;
import com.eric.platty.util.Constants;

/**
 * Gets added to gameobject when platform is created
 * in levelmanager
 */
public class LevelExit extends Component {
	
	/**
	 * Centers the door on the platform's hitbox, resting on it, then shrinks the collider to the
	 * door's size.
	 */
	@Override
	public void Start() {
		//add the door to the platform
		Sprite door = this.gameObject.AddComponent(Sprite.class);
		door.SetTexturePath(Constants.SPRITE_FOLDER + Constants.EXIT_SPRITE);
		door.renderDepth = Constants.EXIT_SPRITE_DEPTH;
		//center the platform
		float x = gameObject.collider.hitBox.x + (gameObject.collider.hitBox.width / 2);
		// Worked out before the hitbox is resized, because x uses the platform's original width.
		// For example, x 100 with width 200 gives 200.
		float y = gameObject.collider.hitBox.y + (door.height / 2);
		
		//change the collider to be the size of the new door
		gameObject.collider.hitBox.width = door.width;
		gameObject.collider.hitBox.height = door.height;
		
		gameObject.transform.SetPosition(x, y);
	}
	
	public void OnTriggerStay(Collider collider) {
		GameCharacter character = CollisionUtil.GetCharacter(collider.gameObject);
		//when main character enters platforms trigger
		if ( character != null && character == Platty.GetInstance().GetGameScreen().GetMainCharacter()) {
			//level is over, yay!
			Platty.GetInstance().GetGameScreen().LevelComplete(false);
			//Add a character controller that walks character to the middle of the door
			MoveToXPositionRunningCharacterController cont = character.gameObject.AddComponent(MoveToXPositionRunningCharacterController.class);
			cont.targetXPos = this.gameObject.transform.GetPosition().x;
			//initialize the sensors
			cont.SetupSensors(Config.sensorLengthX, Config.sensorLengthTop, Config.sensorLengthBottom);
			// The exit's collider is removed next, so later contact does not complete the level
			// again.
			character.SetController(cont);
			//remove collider
			gameObject.Destroy(gameObject.collider);
		}
	}
}
