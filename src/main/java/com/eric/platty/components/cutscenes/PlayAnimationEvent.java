/*
 * Plays the named animation on the AnimatedSprite of the object registered under id, then sets
 * that animation's time per frame from the speed parameter. Objects without an AnimatedSprite are
 * skipped.
 */
package com.eric.platty.components.cutscenes;

import com.eric.platty.GameObject;
import com.eric.platty.components.core.AnimatedSprite;

import java.util.Map;

public class PlayAnimationEvent implements CutsceneEvent
{
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        GameObject obj = cutscene.cutsceneObjects.get(Integer.parseInt(parameters.get("id")));
        AnimatedSprite sprite = obj.GetComponent(AnimatedSprite.class);
        if (sprite != null)
        {
            String animName = parameters.get("animation");
            sprite.Play(animName);
            // The animation is looked up after Play, by the same name.
            sprite.GetAnimation(animName).SetTimePerFrame(Float.parseFloat(parameters.get("speed")));
        }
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
