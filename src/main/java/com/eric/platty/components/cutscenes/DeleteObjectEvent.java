/*
 * At Begin, destroys the cutscene object registered under the id parameter; that id must already
 * be registered.
 */
package com.eric.platty.components.cutscenes;

import java.util.Map;

public class DeleteObjectEvent implements CutsceneEvent
{
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        Integer id = Integer.parseInt(parameters.get("id"));
        cutscene.cutsceneObjects.get(id).Destroy();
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
