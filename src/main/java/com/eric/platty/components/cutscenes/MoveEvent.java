/*
 * Moves a cutscene object in a straight line between the start and end coordinates over the
 * event's duration. Each frame its world position is set from the timer alpha. End places it at
 * the end point, since an expired timer gets no last Update.
 */
package com.eric.platty.components.cutscenes;

import com.badlogic.gdx.math.Vector2;
import com.eric.platty.components.core.Transform;

import java.util.Map;

public class MoveEvent implements CutsceneEvent
{
    private Transform _moveTrans;
    private Vector2 _startPos;
    private Vector2 _endPos;
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        _moveTrans = cutscene.cutsceneObjects.get(Integer.parseInt(parameters.get("id"))).transform;
        _startPos = new Vector2(Float.parseFloat(parameters.get("startX")), Float.parseFloat(parameters.get("startY")));
        _endPos = new Vector2(Float.parseFloat(parameters.get("endX")), Float.parseFloat(parameters.get("endY")));
    }

    @Override
    public void Update(float alpha)
    {
        // Start (0,0), end (100,50) and alpha 0.5 give (50,25). cpy keeps _startPos intact,
        // because lerp changes the vector it is called on.
        _moveTrans.SetPosition(_startPos.cpy().lerp(_endPos, alpha));
    }

    @Override
    public void End()
    {
        _moveTrans.SetPosition(_endPos);
    }
}
