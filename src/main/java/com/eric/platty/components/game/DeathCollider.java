package com.eric.platty.components.game;

import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.util.CollisionUtil;

/**
 * Any GameCharacter which collides with a gameobject with this component will die
 *
 */
public class DeathCollider extends Component {

	public void OnTriggerStay(Collider collider) {
		GameCharacter chara = CollisionUtil.GetCharacter(collider.gameObject);
		if (chara != null) {
			// Damage equal to the current hit points empties them, whatever the character's health
			// was.
			chara.TakeDamage(chara.GetHitPoints());
		}
	}
	
}
