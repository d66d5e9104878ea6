/*
 * Creates a new object with an AnimatedSprite and registers it under id. It loads the sprite's
 * animations, plays the idle animation, sets its facing and places it at xPos and yPos in world
 * space.
 */
package com.eric.platty.components.cutscenes;

import com.eric.platty.GameObject;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.util.Constants;
import com.eric.platty.util.GameUtils;

import java.util.Map;

public class SpawnAnimatedSpriteEvent implements CutsceneEvent
{
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        GameObject spriteObj = new GameObject();
        // Registered in the map so later events can address the object and Cutscene.End destroys
        // it.
        cutscene.cutsceneObjects.put(Integer.parseInt(parameters.get("id")), spriteObj);
        AnimatedSprite sprite = spriteObj.AddComponent(AnimatedSprite.class);
        // A placeholder value for animationConfigFile selects the config from
        // GameUtils.GetPlayerAnimationConfigFile instead of a file name.
        if (parameters.get("animationConfigFile").equals(Constants.CUTSCENE_CHARACTER_ANIM_CONFIG_TEXT))
            sprite.LoadAnimationsAndTexture(GameUtils.GetPlayerAnimationConfigFile());
        else
            sprite.LoadAnimationsAndTexture(parameters.get("animationConfigFile"));
        sprite.Play(Constants.IDLE_ANIM_NAME);
        // A negative facing flips the sprite; zero or positive leaves it unflipped.
        sprite.flipHorizontally = Integer.parseInt(parameters.get("facing")) < 0;
        float x = Float.parseFloat(parameters.get("xPos"));
        float y = Float.parseFloat(parameters.get("yPos"));
        spriteObj.transform.SetPosition(x, y);
    }

    @Override
    public void Update(float alpha)
    {

    }

    @Override
    public void End()
    {

    }
}
