/*
 * A button that carries a text label, made on the button's own game object with the pixel-art
 * font. GetLabel lets owners adjust it, for example to center it.
 */
package com.eric.platty.ui;

import com.badlogic.gdx.math.Rectangle;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;

public class TextButton extends Button {
	
	private TextLabel _label;
	
	public void Init(String text, Callback listener, Rectangle dimensions) {
		super.Init(listener, dimensions);
		_label = TextLabel.CreateLabel(gameObject,text,Constants.PIXEL_ART_FONT,Constants.SMALL_FONT_SIZE);
	}
	
	public TextLabel GetLabel() {
		return _label;
	}
}
