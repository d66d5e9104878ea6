/*
 * Cutscene calls Begin once, Update each frame with the timer alpha, then End once.
 */
package com.eric.platty.components.cutscenes;

import java.util.Map;

public interface CutsceneEvent
{
    void Begin(Cutscene cutscene, Map<String, String> parameters);
    void Update(float alpha);
    void End();
}
