/*
 * Adds a white ColoredShapeRenderer at alpha 0 to the game screen's shape overlays. Each frame its
 * alpha follows the event timer's alpha, so it fades in over the event's duration. End leaves the
 * overlay in place.
 */
package com.eric.platty.components.cutscenes;

import com.badlogic.gdx.graphics.Color;
import com.eric.platty.Platty;
import com.eric.platty.components.core.ColoredShapeRenderer;

import java.util.Map;

public class FadeToWhiteEvent implements CutsceneEvent
{
    ColoredShapeRenderer _renderer;
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        _renderer = new ColoredShapeRenderer();
        // A copy is used, so changing alpha does not alter the shared Color.WHITE.
        _renderer.shapeColor = Color.WHITE.cpy();
        _renderer.shapeColor.a = 0f;
        Platty.GetInstance().GetGameScreen().shapeOverlays.add(_renderer);
    }

    @Override
    public void Update(float alpha)
    {
        _renderer.shapeColor.a = alpha;
    }

    @Override
    public void End()
    {

    }
}
