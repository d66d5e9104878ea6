/*
 * Builds the "Press Jump to Continue" label. It creates the text, attaches a ColorInterpolator
 * that pulses between transparent and opaque white every TEXT_FLASH_TIME second, and then parents
 * the label to the camera so it stays fixed in view.
 */
package com.eric.platty.util;

import com.eric.platty.Platty;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.components.game.ColorInterpolator;

/**
 * Helper class for creating a flashing continue label and displaying it.
 * @see TextLabel
 */
public class FlashingContinueText {
    public static TextLabel CreateContinueLabel() {
        TextLabel label = TextLabel.CreateLabel(Constants.FLASHING_CONTINUE_TEXT, Constants.PIXEL_ART_FONT, Constants.SMALL_FONT_SIZE);
        ColorInterpolator interp = label.gameObject.AddComponent(ColorInterpolator.class);
        interp.colorOne = Constants.TEXT_FLASH_START_COLOR;
        interp.colorTwo = Constants.TEXT_FLASH_END_COLOR;
        interp.timeBetweenPulses = Constants.TEXT_FLASH_TIME;
        // The local position is set after parenting, so the -100 y offset is measured from the
        // camera.
        label.gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
        label.gameObject.transform.SetLocalPosition(0f, Constants.FLASHING_TEXT_Y_OFFSET);
        label.CenterHorizontally();

        return label;
    }
}
