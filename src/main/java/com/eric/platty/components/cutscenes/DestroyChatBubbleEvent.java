package com.eric.platty.components.cutscenes;

import java.util.Map;

public class DestroyChatBubbleEvent implements CutsceneEvent
{
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        // Integer.MAX_VALUE is the key SpeechEvent stores the text box under, so a SpeechEvent
        // must have run earlier in this cutscene. Taken out of the map, so a later SpeechEvent
        // builds a new box.
        cutscene.cutsceneObjects.remove(Integer.MAX_VALUE).Destroy();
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
