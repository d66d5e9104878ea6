package com.eric.platty.components.cutscenes;

import java.util.Map;

public class DestroyChatBubbleEvent implements CutsceneEvent
{
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters)
    {
        // Integer.MAX_VALUE is the key SpeechEvent stores the text box under, so a SpeechEvent
        // must have run earlier in this cutscene.
        cutscene.cutsceneObjects.get(Integer.MAX_VALUE).Destroy();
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
