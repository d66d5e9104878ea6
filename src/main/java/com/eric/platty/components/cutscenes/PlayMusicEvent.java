/*
 * At Begin, starts the music file named by the music parameter through MusicManager; Update and
 * End do nothing.
 */
package com.eric.platty.components.cutscenes;

import com.eric.platty.MusicManager;

import java.util.Map;

public class PlayMusicEvent implements CutsceneEvent {
    @Override
    public void Begin(Cutscene cutscene, Map<String, String> parameters) {
        MusicManager.GetInstance().LoadAndPlayMusic(parameters.get("music"));
    }

    @Override
    public void Update(float alpha) {

    }

    @Override
    public void End() {

    }
}
