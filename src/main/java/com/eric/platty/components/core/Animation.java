/*
 * Frame sequence stepped by a timer. Play rewinds to frame 0, restarts the timer and stores an
 * optional completion callback. Each Update that finds the timer expired advances one frame and
 * restarts it. A looping animation wraps to frame 0. A non-looping one stays on its last frame,
 * marks itself completed and runs the callback once.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Timer;

import java.util.ArrayList;
import java.util.List;

public class Animation
{
    private String _name;
    private boolean _loop;
    private int _currentFrameIndex;
    private List<TextureRegion> _textureRegions = new ArrayList<TextureRegion>();
    private boolean _completed;
    private Callback _completionCallback;
    private Timer _frameSwitchTimer;

    public String GetName()
    {
        return _name;
    }

    public Animation(String name, float timePerFrame, boolean loop, boolean ignorePause)
    {
        _name = name;
        _frameSwitchTimer = new Timer(timePerFrame, ignorePause);
        _loop = loop;
    }

    public void SetTimePerFrame(float timePerFrame)
    {
        _frameSwitchTimer.SetTimerLength(timePerFrame);
    }

    public float GetTimePerFrame()
    {
        return _frameSwitchTimer.GetTimerLength();
    }

    public float GetLength()
    {
        // Example: 0.1 per frame times 5 frames gives 0.5.
        return _frameSwitchTimer.GetTimerLength() * _textureRegions.size();
    }

    public void AddTextureRegion(TextureRegion region)
    {
        _textureRegions.add(region);
    }

    public void Play(Callback completionCallback)
    {
        _completed = false;
        _currentFrameIndex = 0;
        _frameSwitchTimer.Start();
        _completionCallback = completionCallback;
    }

    public void Update()
    {
        if (_completed)
        {
            return;
        }

        if (_frameSwitchTimer.Expired())
        {
            AdvanceFrame();
        }
    }

    private void AdvanceFrame()
    {
        // With 3 frames and index 2, a non-looping animation completes and keeps showing frame 2,
        // while a looping one wraps to 0.
        if (_currentFrameIndex + 1 >= _textureRegions.size() && !_loop)
        {
            if (!_loop)
            {
                CallCompletionCallback();
            }
        }
        else
        {
            _currentFrameIndex = _currentFrameIndex + 1 < _textureRegions.size() ? _currentFrameIndex + 1 : 0;
            _frameSwitchTimer.Start();
        }
    }

    private void CallCompletionCallback()
    {
        _completed = true;
        if (_completionCallback != null)
        {
            _completionCallback.Execute();
            // Cleared so the callback runs at most once per Play.
            _completionCallback = null;
        }
    }

    public TextureRegion GetCurrentTextureRegion()
    {
        // Needs at least one frame; with an empty list, get throws.
        return _textureRegions.get(_currentFrameIndex);
    }
}
