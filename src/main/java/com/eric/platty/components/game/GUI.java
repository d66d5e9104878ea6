/*
 * Builds and drives the in-game display: the death count and level time at the top corners, the
 * level name, hidden win and try-again labels, a pause button and a pause menu. Start first
 * parents the GUI to the camera so its child labels follow the view, then creates each element.
 * Update adds to the level time and, every frame, shows or hides the pause button and menu and
 * rewrites the death and time text. GetLevelTime gives other code the accumulated time.
 */
package com.eric.platty.components.game;

import com.badlogic.gdx.math.Rectangle;
import com.eric.platty.GameObject;
import com.eric.platty.Physics;
import com.eric.platty.Platty;
import com.eric.platty.Prefs;
import com.eric.platty.components.core.CameraController;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.ui.TextButton;
import com.eric.platty.ui.TextButtonList;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;

public class GUI extends Component {
	public TextLabel tryAgainTextLabel;
	public TextLabel winLabel;
	public TextLabel levelLabel;
	
	private TextLabel _timeLabel;
	private TextLabel _fpsLabel;
	private TextLabel _deathsLabel;
	/**
	 * Seconds of play in this level. It grows only while the game is unpaused, the level is not
	 * complete and the player is alive.
	 */
	private float _currentLevelTime;
	
	private TextButtonList _pauseMenu;
	private TextButton _pause;
	
	public void Start() {
		gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
		// Each label below is parented to this object and so follows the camera. The pause button
		// is attached to the camera directly instead.
		CreateDeathCountLabel();
		CreateTimeLabel();
		CreateFPSLabel();
		CreateLevelLabel();
		CreateWinLabel();
		CreateDeathLabel();
		CreatePauseButton();
		CreatePauseMenu();
	}
	
	private void CreateTimeLabel() {
		_timeLabel = TextLabel.CreateLabel("", Constants.PIXEL_ART_FONT, Constants.SMALL_FONT_SIZE);
		_timeLabel.gameObject.transform.SetParent(this.gameObject.transform);
		// Places the label at the top edge of the view, 100 units left of centre-right; positions
		// are local to the camera-parented GUI.
		_timeLabel.gameObject.transform.SetLocalPosition(
				CameraController.viewportWidth / 2 - 100, CameraController.viewportHeight / 2);
	}
	
	private void CreateFPSLabel() {
	}
	
	private void CreateDeathCountLabel() {
		_deathsLabel = TextLabel.CreateLabel("", Constants.PIXEL_ART_FONT, Constants.SMALL_FONT_SIZE);
		_deathsLabel.gameObject.transform.SetParent(this.gameObject.transform);
		// A negative half width is the left edge of the view, which puts the label in the top-left
		// corner.
		_deathsLabel.gameObject.transform.SetLocalPosition(
				-CameraController.viewportWidth / 2, CameraController.viewportHeight / 2);
	}
	
	private void CreateLevelLabel() {
		// The level name sits 50 units above the view centre. The win and try-again labels share
		// that spot but start disabled, for other code to enable through the public fields.
		levelLabel = TextLabel.CreateLabel(Platty.GetInstance().GetGameScreen().GetCurrentLevelInfo().name,
				Constants.PIXEL_ART_FONT, Constants.LARGE_FONT_SIZE);
		levelLabel.gameObject.transform.SetParent(this.gameObject.transform);
		levelLabel.gameObject.transform.SetLocalPosition(0, 50);
		levelLabel.CenterHorizontally();
	}
	
	private void CreateWinLabel() {
		winLabel = TextLabel.CreateLabel(Constants.WIN_TEXT, Constants.PIXEL_ART_FONT, Constants.LARGE_FONT_SIZE);
		winLabel.gameObject.transform.SetParent(this.gameObject.transform);
		winLabel.enabled = false;
		winLabel.gameObject.transform.SetLocalPosition(0, 50);
		winLabel.CenterHorizontally();
	}
	
	private void CreateDeathLabel() {
		tryAgainTextLabel = TextLabel.CreateLabel(Constants.TRY_AGAIN_TEXT, Constants.PIXEL_ART_FONT, Constants.LARGE_FONT_SIZE);
		tryAgainTextLabel.gameObject.transform.SetParent(this.gameObject.transform);
		tryAgainTextLabel.enabled = false;
		tryAgainTextLabel.gameObject.transform.SetLocalPosition(0, 50);
		tryAgainTextLabel.CenterHorizontally();
	}
	
	private void CreatePauseButton() {
		float yPos = CameraController.viewportHeight / 2f;
		
		GameObject g = new GameObject("Pause");
		_pause = g.AddComponent(TextButton.class);
		// The hit rectangle uses view units. It is centred on x = 0 and its top lies at the top
		// edge of the view: it spans yPos - PAUSE_BUTTON_HEIGHT to yPos.
		_pause.Init(Constants.PAUSE_BUTTON_TEXT, new Callback(){
			public void Execute() {
				Platty.GetInstance().SetPaused(true);
			}
		}, new Rectangle(-Constants.PAUSE_BUTTON_WIDTH / 2, yPos - Constants.PAUSE_BUTTON_HEIGHT, Constants.PAUSE_BUTTON_WIDTH, Constants.PAUSE_BUTTON_HEIGHT));
		
		_pause.gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
		_pause.gameObject.transform.SetLocalPosition(0, yPos);
		_pause.GetLabel().CenterHorizontally();
	}
	
	private void CreatePauseMenu() {
		float menuStartY = 35;
		float menuYIncrement = -35;
		float menuXPos = Constants.ARROW_X_POS;
		float itemWidth = Constants.BUTTON_WIDTH;
		
		GameObject g = new GameObject("Pause Menu");
		_pauseMenu = g.AddComponent(TextButtonList.class);
		_pauseMenu.Init(menuStartY, menuYIncrement, menuXPos, itemWidth);
		_pauseMenu.AddTextButton("Resume", new Callback(){
			public void Execute() {
				Platty.GetInstance().SetPaused(false);
			}
		});
		_pauseMenu.AddTextButton("Restart", new Callback(){
			public void Execute() {
				// A restart counts as a death before the level reloads at the end of the frame.
				Platty.GetInstance().GetGameScreen().IncrementDeathCounter();
				Platty.GetInstance().LoadLevelAtEndOfFrame();
			}
		});
		_pauseMenu.AddTextButton("Exit", new Callback(){
			public void Execute() {
				Platty.GetInstance().LoadMainMenuAtEndOfFrame();
			}
		});
		
	}
	
	public void Update() {
		if (!Platty.GetInstance().IsPaused() && 
				!Platty.GetInstance().GetGameScreen().IsComplete() &&
				!Platty.GetInstance().GetGameScreen().IsPlayerDead()) {
			_currentLevelTime += Physics.GetDeltaTime();
		}
		// The pause button hides while paused or after the player dies. The menu shows only while
		// paused in a level that has started and is not yet complete.
		_pause.gameObject.SetEnabled(!Platty.GetInstance().IsPaused() && !Platty.GetInstance().GetGameScreen().IsPlayerDead());
		_pauseMenu.gameObject.SetEnabled(
				Platty.GetInstance().IsPaused() &&
				Platty.GetInstance().GetGameScreen().IsStarted() &&
				! Platty.GetInstance().GetGameScreen().IsComplete());
		// The text is rebuilt every frame from the stored death count, so changes made elsewhere
		// show up at once.
		_deathsLabel.text = Constants.DEATHS_LABEL_PREFIX + Prefs.GetInstance().GetInt(Constants.DEATHS_PREF);
		_timeLabel.text = Constants.TIME_LABEL_PREFIX + Constants.NUMBER_FORMAT.format(_currentLevelTime);
	}
	
	public float GetLevelTime() {
		return _currentLevelTime;
	}
}
