/*
 * Builds a vertical menu of text buttons with an arrow label that marks the selected entry, and
 * drives the selection from keyboard, mouse and touch. Init stores the layout and sounds, destroys
 * any existing buttons, places the arrow and parents the menu to the camera. AddTextButton then
 * stacks buttons one _yInc apart. Each Update, unless the menu is uninitialized or a transition is
 * running, reads keys and touches to move or confirm the selection, then moves the arrow beside
 * the selected entry.
 */
package com.eric.platty.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.eric.platty.GameObject;
import com.eric.platty.Platty;
import com.eric.platty.SoundManager;
import com.eric.platty.components.core.Component;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;
import com.eric.platty.util.InputUtil;

import java.util.ArrayList;
import java.util.List;

public class TextButtonList extends Component {
	
	private TextLabel _arrowLabel;
	private float _arrowXPos;
	private float _startYPos;
	private float _yInc;
	private float _currentYPos;
	private float _buttonWidth;
	private boolean _initialized = false;
	private int _selectionIndex = 0;
	private int _totalSelectableMenuEntries = 0;
	private List<TextButton> _buttons = new ArrayList<TextButton>();
	
	private String _moveArrowSound = Constants.MOVE_ARROW_DEFAULT_SOUND;
	private String _buttonClickSound = Constants.DEFAULT_BUTTON_SELECT_SOUND;
	
	/**
	 * On a repeated Init the existing arrow label is reused, and only re-parented and moved back
	 * to the first row.
	 */
	private void CreateArrow() {
		if(_arrowLabel == null)
			_arrowLabel = TextLabel.CreateLabel(Constants.ARROW_TEXT,Constants.PIXEL_ART_FONT,Constants.SMALL_FONT_SIZE);
		_arrowLabel.gameObject.transform.SetParent(this.gameObject.transform);
		_arrowLabel.gameObject.transform.SetLocalPosition(_arrowXPos, _startYPos);
	}
	
	public void Init(float startYPos, float yIncrement, float arrowXPos, float buttonWidth) {
		Init(startYPos,yIncrement,arrowXPos,buttonWidth,Constants.DEFAULT_BUTTON_SELECT_SOUND,Constants.MOVE_ARROW_DEFAULT_SOUND);
	}
	
	/**
	 * Call this before AddTextButton, because button positions use the stored start and increment.
	 * Calling it again destroys the earlier buttons.
	 */
	public void Init(float startYPos, float yIncrement, float arrowXPos, float buttonWidth, String buttonClickSound, String arrowMoveSound) {
		_startYPos = startYPos;
		_yInc = yIncrement;
		_arrowXPos = arrowXPos;
		_buttonWidth = buttonWidth;
		_currentYPos = startYPos;
		_buttonClickSound = buttonClickSound;
		_moveArrowSound = arrowMoveSound;
		ResetMenuEntries();
		CreateArrow();
		_initialized = true;
		//Parent the menu to the camera so it stays in view.
		gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
	}
	
	public void AddTextButton(String text, Callback listener) {
		GameObject buttonObject = new GameObject("Button");
		TextButton button = buttonObject.AddComponent(TextButton.class);
		// The hit rectangle is centered on x 0 and sits one row past the button's visual position.
		// Example: start 0, yInc -40, first button drawn at y 0, rectangle y = 0+(0+1)*-40 = -40
		// with height abs(-40) = 40, covering -40 to 0.
		button.Init(text, listener,new Rectangle(-_buttonWidth/2,
				_startYPos+((_totalSelectableMenuEntries+1)*_yInc),
				_buttonWidth,Math.abs(_yInc)));
		buttonObject.transform.SetParent(this.gameObject.transform);
		buttonObject.transform.SetLocalPosition(0, _currentYPos);
		// Manual polling stops each button from reacting to touches by itself.
		// CheckMobileAndMouseControls decides whether a touch selects or confirms.
		button.manualPolling = true;
		button._selectSound = _buttonClickSound;
		button.GetLabel().CenterHorizontally();
		
		_currentYPos += _yInc;
		_totalSelectableMenuEntries++;
		_buttons.add(button);
	}
	
	/**
	 * Not range-checked: the index is used directly as a list index when a confirm key is pressed.
	 */
	public void SetSelectionIndex(int index) {
		_selectionIndex = index;
	}
	
	private void ResetMenuEntries() {
		for(TextButton button : _buttons) {
			button.gameObject.Destroy();
		}
		_buttons.clear();
		_selectionIndex = 0;
		_totalSelectableMenuEntries = 0;
		_currentYPos = _startYPos;
	}
	
	@Override
	public void Update() {
		if(!_initialized || Platty.GetInstance().IsTransitioning()) return;
		CheckPCControls();
		CheckMobileAndMouseControls();
		// The arrow uses the same stride as the buttons: index 2 with start 0 and yInc -40 gives y
		// -80.
		_arrowLabel.gameObject.transform.SetLocalPosition(_arrowXPos, _startYPos+(_selectionIndex*_yInc));
	}
	
	private void CheckPCControls() {
		if(Gdx.input.isKeyJustPressed(Input.Keys.S) || Gdx.input.isKeyJustPressed(Input.Keys.DOWN)) {
			// The selection wraps: with 3 entries, down from index 2 goes to 0, and up from index
			// 0 goes to 2.
			_selectionIndex = (_selectionIndex+1<_totalSelectableMenuEntries)?_selectionIndex+1:0;
			SoundManager.Play(_moveArrowSound);
		}else if(Gdx.input.isKeyJustPressed(Input.Keys.W) || Gdx.input.isKeyJustPressed(Input.Keys.UP)) {
			_selectionIndex = (_selectionIndex-1<0)?_totalSelectableMenuEntries-1:_selectionIndex-1;
			SoundManager.Play(_moveArrowSound);
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.SPACE) || Gdx.input.isKeyJustPressed(Input.Keys.ENTER)) {
			_buttons.get(_selectionIndex).Selected();
		}
	}
	
	private void CheckMobileAndMouseControls() {
		if(!Gdx.input.justTouched())
			return;
		
		// _totalSelectableMenuEntries matches _buttons.size(), because AddTextButton and
		// ResetMenuEntries change both together.
		for(int i = 0; i < _totalSelectableMenuEntries; i++) {
			if(_buttons.get(i).IsTouched(InputUtil.touchCoordinates.x, InputUtil.touchCoordinates.y)) {
				//This complex check allows you to press the same option again
				//and perform the action for it.
				if(_selectionIndex == i) {
					_buttons.get(i).Selected();
					break;
				}
				
				_selectionIndex = i;
				break;
			}
		}
	}
}
