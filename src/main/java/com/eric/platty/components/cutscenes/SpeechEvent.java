/*
 * Types out a line of text on a speech bubble attached to the camera, showing more characters as
 * the timer alpha grows and re-centring the label each frame. Every speech event makes its own
 * label as a child of the shared bubble and destroys it at End.
 */
package com.eric.platty.components.cutscenes;

import com.badlogic.gdx.math.MathUtils;
import com.eric.platty.GameObject;
import com.eric.platty.Platty;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.util.Constants;

import java.util.Map;

public class SpeechEvent implements CutsceneEvent
{
    private TextLabel _label;
    private String _text;

    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        // One text box is shared by the speech events of a cutscene, which holds it under
        // Integer.MAX_VALUE. It is built when the cutscene holds none: at its first speech, and
        // after DestroyChatBubbleEvent has taken it out.
        GameObject textBox = cutscene.cutsceneObjects.get(Integer.MAX_VALUE);
        if (textBox == null)
        {
            textBox = new GameObject();
            cutscene.cutsceneObjects.put(Integer.MAX_VALUE, textBox);
            // Parenting to the camera makes the bubble follow the view, with its y offset kept in
            // camera space.
            textBox.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
            textBox.transform.SetLocalPosition(0, Constants.CUTSCENE_TEXT_BUBBLE_Y_OFFSET);
            Sprite sprite = textBox.AddComponent(Sprite.class);
            sprite.SetTexturePath(Constants.SPRITE_FOLDER + Constants.CUTSCENE_TEXT_BUBBLE_SPRITE);
            // Set after SetTexturePath, which fills width and height only when they are zero, so
            // these values replace the texture's size.
            sprite.width = Constants.CUTSCENE_TEXT_BUBBLE_WIDTH;
            sprite.height = Constants.CUTSCENE_TEXT_BUBBLE_HEIGHT;
        }

        // The label starts empty with the default font, and Update fills in the text.
        _label = TextLabel.CreateLabel("");
        _label.gameObject.transform.SetParent(textBox.transform);
        _text = parameters.get("text");
    }

    @Override
    public void Update(float alpha)
    {
        // The text is complete once alpha reaches the threshold and stays complete afterwards. If
        // the threshold were 0.5, a 10-character line at alpha 0.25 would show 5 characters.
        float percentOfTextToShow = MathUtils.clamp(alpha / Constants.CUTSCENE_SPEECH_FULL_TEXT_THRESHOLD, 0f, 1f);
        // The cast rounds down, so a partial character is not shown until it is reached.
        int endIndex = (int) (_text.length() * percentOfTextToShow);
        _label.text = _text.substring(0, endIndex);
        // Centring is redone after each text change, because the measured width depends on the
        // text.
        _label.CenterHorizontally();
    }

    @Override
    public void End()
    {
        _label.gameObject.Destroy();
    }
}
