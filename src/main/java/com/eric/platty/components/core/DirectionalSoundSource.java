/*
 * Plays a sound when it is set and pans and attenuates it each frame relative to the main
 * character. Pan comes from the horizontal offset measured in viewport widths. Volume falls
 * linearly from 1 at the character to 0 at the given range. OnDestroy stops that playing instance.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.Platty;
import com.eric.platty.SoundManager;

public class DirectionalSoundSource extends Component
{
    private Sound _sound;
    private float _soundRange;
    private long _soundId;

    public void SetSound(String soundFile, boolean loop, float soundRange)
    {
        // Starts playing at once; the returned id lets later setPan and stop calls target this
        // instance only.
        _soundId = SoundManager.Play(soundFile, loop);
        _sound = SoundManager.Get(soundFile);
        _soundRange = soundRange;
    }

    @Override
    public void Update()
    {
        if (_sound != null && Platty.GetInstance().GetGameScreen().GetMainCharacter() != null)
        {
            Vector2 pos = gameObject.transform.GetPosition();
            Vector2 playerPos = Platty.GetInstance().GetGameScreen().GetMainCharacter().gameObject.transform.GetPosition();

            // Example: a source one full viewport width to the right gives a pan of 1, and half a
            // width to the left gives -0.5.
            float pan = (pos.x - playerPos.x) / CameraController.viewportWidth;
            float dist = Vector2.dst(pos.x, pos.y, playerPos.x, playerPos.y);
            // Example: with a range of 200, a distance of 50 gives volume 0.75, and anything at
            // 200 or beyond is silent.
            float normalizedDist = MathUtils.clamp(dist / _soundRange, 0, 1);
            float volume = 1 - normalizedDist;

            _sound.setPan(_soundId, pan, volume);
        }
        else if (_sound != null)
        {
            // Without a main character the sound keeps playing but is muted and centred.
            _sound.setPan(_soundId, 0, 0);
        }
    }

    @Override
    public void OnDestroy()
    {
        if (_sound != null)
        {
            _sound.stop(_soundId);
        }
    }
}
