/*
 * Sets horizontal flip on the Sprite of the object registered under id. A negative direction flips
 * it, zero or positive unflips it, and an object without a Sprite is left unchanged.
 */
package com.eric.platty.components.cutscenes;

import com.eric.platty.GameObject;
import com.eric.platty.components.core.Sprite;

import java.util.Map;

public class FlipSpriteEvent implements CutsceneEvent
{
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        GameObject obj = cutscene.cutsceneObjects.get(Integer.parseInt(parameters.get("id")));
        Sprite sprite = obj.GetComponent(Sprite.class);
        if (sprite != null)
            sprite.flipHorizontally = Integer.parseInt(parameters.get("direction")) < 0;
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
