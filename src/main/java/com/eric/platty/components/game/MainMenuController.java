/*
 * Builds and runs the main menu: a title, a warning subtext, and three text button lists (main,
 * new-game confirmation, character selection), of which only the main list starts enabled. Button
 * callbacks only set a flag, and LateUpdate then performs the matching swap, toggling the main
 * list against one of the other two. Lists are created in Awake but laid out and filled in Start.
 * Starting a game sets the main menu screen's loadGame flag, and New Game first wipes progress,
 * clear time and death count.
 */
package com.eric.platty.components.game;

import com.badlogic.gdx.Gdx;
import com.eric.platty.GameObject;
import com.eric.platty.Platty;
import com.eric.platty.Prefs;
import com.eric.platty.ads.AdManager;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.ui.TextButtonList;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;

public class MainMenuController extends Component {
	private TextButtonList _mainMenuButtonList;
	private TextButtonList _confirmNewGameButtonList;
	private TextButtonList _selectCharacterButtonList;
	/**
	 * Set by button callbacks and consumed by LateUpdate; each true value triggers exactly one
	 * swap.
	 */
	private boolean _switchToConfirmNewGame = false;
	private boolean _switchToSelectCharacter = false;
	
	/**
	 * Shows the confirmation warning while the confirm list is up, and is emptied when returning
	 * to the main list.
	 */
	private TextLabel _subtext;
	
	@Override
	public void Awake() {
		AdManager.GetInstance().PreloadInterstitial();
		
		// Only the main list stays enabled; the other two remain disabled until a swap shows them.
		_mainMenuButtonList = new GameObject("MainMenuButtonList").AddComponent(TextButtonList.class);
		_confirmNewGameButtonList = new GameObject("NewGameButtonList").AddComponent(TextButtonList.class);
		_confirmNewGameButtonList.gameObject.SetEnabled(false);
		_selectCharacterButtonList = new GameObject("SelectCharacterList").AddComponent(TextButtonList.class);
		_selectCharacterButtonList.gameObject.SetEnabled(false);
	}
	
	@Override
	public void Start() {
		CreateTitle();
		CreateSubtext();
		// All three lists get the same layout values, so each occupies the same place on screen.
		_mainMenuButtonList.Init(Constants.START_Y_POS, Constants.BUTTON_Y_INC, Constants.ARROW_X_POS, Constants.BUTTON_WIDTH);
		_confirmNewGameButtonList.Init(Constants.START_Y_POS, Constants.BUTTON_Y_INC, Constants.ARROW_X_POS, Constants.BUTTON_WIDTH);
		_selectCharacterButtonList.Init(Constants.START_Y_POS, Constants.BUTTON_Y_INC, Constants.ARROW_X_POS, Constants.BUTTON_WIDTH);
		CreateMainMenuButtons();
		CreateConfirmNewGameButtons();
		CreateSelectCharacterButtons();
	}
	
	private void CreateTitle() {
		TextLabel titleLabel = TextLabel.CreateLabel(Constants.GAME_NAME, Constants.PIXEL_ART_FONT, Constants.EXTRA_LARGE_FONT_SIZE);
		// Parented to the camera, so the local offsets are relative to the camera; the title sits
		// at y 65, above the subtext at y 8.
		titleLabel.gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
		titleLabel.gameObject.transform.SetLocalPosition(0, 65);
		titleLabel.CenterHorizontally();
	}
	
	private void CreateSubtext() {
		_subtext = TextLabel.CreateLabel("", Constants.PIXEL_ART_FONT, Constants.SMALL_FONT_SIZE);
		_subtext.gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
		_subtext.gameObject.transform.SetLocalPosition(0, 8);
		_subtext.CenterHorizontally();
		_subtext.tint = Constants.WARNING_TEXT_COLOR;
	}
	
	private void SwitchConfirmNewGameListAtLateUpdate() {
		_switchToConfirmNewGame = true;
	}
	
	/**
	 * Flips both lists' enabled states; since they start opposite (main on, confirm off), one of
	 * the pair is enabled afterwards. Returning to the main list highlights its first entry and
	 * clears the warning, while showing the confirmation highlights Cancel (index 1) and shows the
	 * warning, recentred for the new text.
	 */
	private void SwapConfirmNewGameButtons() {
		_mainMenuButtonList.gameObject.SetEnabled(!_mainMenuButtonList.gameObject.IsEnabledInHeirachy());
		_confirmNewGameButtonList.gameObject.SetEnabled(!_confirmNewGameButtonList.gameObject.IsEnabledInHeirachy());
		if (_mainMenuButtonList.gameObject.IsEnabledInHeirachy()) {
			_mainMenuButtonList.SetSelectionIndex(0);
			_subtext.text = "";
		} else {
			_confirmNewGameButtonList.SetSelectionIndex(1);
			_subtext.text = Constants.ARE_YOU_SURE_TEXT;
			_subtext.CenterHorizontally();
		}
	}
	
	private void SwitchSelectCharacterListAtLateUpdate() {
		_switchToSelectCharacter = true;
	}
	
	/**
	 * Same toggle as the confirmation swap, but showing the selection list highlights the stored
	 * character: index 0 (Pavel, added first) when the preference equals PAVEL_NAME, otherwise 1.
	 * The subtext is left unchanged here.
	 */
	private void SwapSelectCharacterButtons() {
		_mainMenuButtonList.gameObject.SetEnabled(!_mainMenuButtonList.gameObject.IsEnabledInHeirachy());
		_selectCharacterButtonList.gameObject.SetEnabled(!_selectCharacterButtonList.gameObject.IsEnabledInHeirachy());
		if (_mainMenuButtonList.gameObject.IsEnabledInHeirachy()) {
			_mainMenuButtonList.SetSelectionIndex(0);
			_subtext.text = "";
		} else {
			_selectCharacterButtonList.SetSelectionIndex(Prefs.GetInstance().GetString(Constants.SELECTED_CHARACTER_PREF).equals(Constants.PAVEL_NAME) ? 0 : 1);
		}
	}
	
	private void CreateMainMenuButtons() {
		// Continue appears only when progress is saved, so index 0, selected on every return, is
		// Continue when progress exists and New Game otherwise.
		if (Prefs.GetInstance().Contains(Constants.LEVEL_PROGRESS_PREF)) {
			_mainMenuButtonList.AddTextButton(Constants.CONTINUE_GAME_TEXT, new Callback() {
				@Override
				public void Execute() {
					Platty.GetInstance().GetMainMenuScreen().loadGame = true;
				}
			});
		}
		_mainMenuButtonList.AddTextButton(Constants.NEW_GAME_TEXT, new Callback() {
			@Override
			public void Execute() {
				// With saved progress, New Game opens the confirmation list instead of wiping data
				// at once.
				if (Prefs.GetInstance().Contains(Constants.LEVEL_PROGRESS_PREF)) {
					SwitchConfirmNewGameListAtLateUpdate();
				} else
					ResetDataAndLoadGame();
			}
		});
		// Character selection is offered only once the Lukas unlock preference exists.
		if (Prefs.GetInstance().Contains(Constants.LUKAS_UNLOCK_PREF)) {
			_mainMenuButtonList.AddTextButton(Constants.SELECT_CHARACTER_TEXT, new Callback() {
				@Override
				public void Execute() {
					SwitchSelectCharacterListAtLateUpdate();
				}
			});
		}
		_mainMenuButtonList.AddTextButton(Constants.QUIT_TEXT, new Callback() {
			@Override
			public void Execute() {
				Gdx.app.exit();
			}
		});
	}
	
	private void CreateConfirmNewGameButtons() {
		// Index 1 is Cancel, the second button added below.
		_confirmNewGameButtonList.SetSelectionIndex(1);
		_confirmNewGameButtonList.AddTextButton(Constants.CONFIRM_TEXT, new Callback() {
			@Override
			public void Execute() {
				ResetDataAndLoadGame();
			}
		});
		_confirmNewGameButtonList.AddTextButton(Constants.CANCEL_TEXT, new Callback() {
			@Override
			public void Execute() {
				// Reuses the same toggle, which leads back to the main list because the confirm
				// list is the one enabled.
				SwitchConfirmNewGameListAtLateUpdate();
			}
		});
	}
	
	private void CreateSelectCharacterButtons() {
		_selectCharacterButtonList.AddTextButton(Constants.PAVEL_NAME, new Callback() {
			@Override
			public void Execute() {
				// Stores the choice, then returns to the main list at the next LateUpdate.
				Prefs.GetInstance().PutString(Constants.SELECTED_CHARACTER_PREF, Constants.PAVEL_NAME);
				SwitchSelectCharacterListAtLateUpdate();
			}
		});
		_selectCharacterButtonList.AddTextButton(Constants.LUKAS_NAME, new Callback() {
			@Override
			public void Execute() {
				Prefs.GetInstance().PutString(Constants.SELECTED_CHARACTER_PREF, Constants.LUKAS_NAME);
				SwitchSelectCharacterListAtLateUpdate();
			}
		});
	}
	
	/**
	 * Removes saved progress and zeroes clear time and death count before flagging the screen to
	 * load, so the game starts fresh.
	 */
	protected void ResetDataAndLoadGame() {
		Prefs.GetInstance().Remove(Constants.LEVEL_PROGRESS_PREF);
		Prefs.GetInstance().PutFloat(Constants.CLEAR_TIME_PREF, 0.0f);
		Prefs.GetInstance().PutInt(Constants.DEATHS_PREF, 0);
		Platty.GetInstance().GetMainMenuScreen().loadGame = true;		
	}
	
	@Override
	public void LateUpdate() {
		// At most one swap runs per frame; if both flags were set, the character-selection swap
		// waits for the next frame. Doing the swap here means list enabled states never change
		// inside a button callback.
		if (_switchToConfirmNewGame) {
			SwapConfirmNewGameButtons();
			_switchToConfirmNewGame = false;
		} else if (_switchToSelectCharacter) {
			SwapSelectCharacterButtons();
			_switchToSelectCharacter = false;
		}
	}
}
