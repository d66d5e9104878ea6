/*
 * Shows a controls image fixed to the camera when the object wakes and records in Prefs that the
 * popup was shown. The whole object is removed once the game screen reports that it has started.
 */
package com.eric.platty.components.game;

import com.eric.platty.Platty;
import com.eric.platty.Prefs;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.screens.GameScreen;
import com.eric.platty.util.Constants;

/**
 * Just displays the controls at the beginning of the level
 */
public class ControlsPopup extends Component {
	
	public void Awake() {
		CreateControlPopup();
		Prefs.GetInstance().PutInt(Constants.SHOWED_CONTROLS_POPUP_PREF, 1);
	}
	
	private void CreateControlPopup() {
		Sprite sprite = gameObject.AddComponent(Sprite.class);
		sprite.SetTexturePath(Constants.SPRITE_FOLDER + Constants.CONTROLS_POPUP_SPRITE);
		sprite.width = Constants.CONTROLS_POPUP_WIDTH_HEIGHT;
		sprite.height = Constants.CONTROLS_POPUP_WIDTH_HEIGHT;
		// Parenting to the camera keeps the popup at the same place on screen as the camera moves,
		// and makes the next position local to the camera.
		gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
		gameObject.transform.SetLocalPosition(0, Constants.CONTROLS_POPUP_Y_POS);
	}
	
	public void Update() {
		GameScreen screen = Platty.GetInstance().GetGameScreen();
		if (screen != null && screen.IsStarted()) {
			gameObject.Destroy();
		}
	}
}
