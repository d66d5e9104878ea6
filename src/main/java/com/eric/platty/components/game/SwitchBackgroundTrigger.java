/*
 * Swaps the parallax background once the main character touches this trigger: it destroys the
 * current background sprites, builds new ones from the parallaxBackgrounds of the level config
 * named by parallaxConfigToLoad, then destroys its own object.
 */
package com.eric.platty.components.game;

import com.eric.platty.LevelLoader;
import com.eric.platty.Platty;
import com.eric.platty.SpriteManager;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.config.LevelConfig;
import com.eric.platty.util.CollisionUtil;

public class SwitchBackgroundTrigger extends Component {
	public String parallaxConfigToLoad;
	
	@Override
	public void OnTriggerStay(Collider otherCollider) {
		GameCharacter gc = CollisionUtil.GetCharacter(otherCollider.gameObject);
		// Other characters are ignored; only the game screen's main character causes the swap.
		if (gc != null && gc == Platty.GetInstance().GetGameScreen().GetMainCharacter()) {
			SpriteManager.GetInstance().DestroyBackgroundSprites();
			LevelConfig levelConfig = LevelLoader.LoadLevelConfigFile(parallaxConfigToLoad);
			Platty.GetInstance().GetGameScreen().CreateParallaxBackgrounds(levelConfig.parallaxBackgrounds);
			// Destroying the trigger keeps the swap from repeating while the character stays
			// inside.
			gameObject.Destroy();
		}
	}
}
