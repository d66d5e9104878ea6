/*
 * Plays the credits: music starts, the credits file is split into lines, and one label per line is
 * spawned at a fixed interval at the bottom of the camera view with a constant upward movement.
 * After the last line, a second timer waits a fixed time before the clear-game screen is loaded.
 * _index counts the lines spawned so far.
 */
package com.eric.platty.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.MusicManager;
import com.eric.platty.Platty;
import com.eric.platty.components.core.CameraController;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.components.game.MoveOverTime;
import com.eric.platty.util.Constants;
import com.eric.platty.util.Timer;

public class CreditsScreen extends BaseScreen
{
    private Timer _lastLineTimer;
    private Timer _creditsTimer;
    
    private String [] _credits;
    private int _index = 0;
    
    @Override
    public void Init()
    {
        super.Init();
        MusicManager.GetInstance().LoadAndPlayMusic(Constants.CREDITS_MUSIC);
        _credits = Gdx.files.internal(Constants.CREDITS_FILE).readString().split("\n");
        // With Float.MAX_VALUE as its length this timer serves only as a stopwatch, and only its
        // elapsed time is read.
        _creditsTimer = new Timer(Float.MAX_VALUE, true);
        _creditsTimer.Start();
    }
    
    @Override
    public void render(float delta)
    {
        super.render(delta);
        
        if(_index < _credits.length && _creditsTimer.GetCurrentTime() > _index * Constants.CREDITS_SECONDS_PER_LINE)
        {
            TextLabel label = TextLabel.CreateLabel(_credits[_index], Constants.PIXEL_PLAY_FONT, Constants.SMALL_FONT_SIZE);
            
            MoveOverTime mot = label.gameObject.AddComponent(MoveOverTime.class);
            mot.moveDir = new Vector2(0, Constants.CREDITS_SCROLL_SPEED);
            
            Vector2 camPos = Platty.GetInstance().GetCameraController().gameObject.transform.GetPosition();
            // The label starts at the bottom-left corner of the current view and is then centred
            // horizontally.
            label.gameObject.transform.SetPosition(camPos.x - CameraController.viewportWidth / 2, camPos.y - CameraController.viewportHeight/2);
            label.CenterHorizontally();
            
            _index++;
        }
        else if(_index >= _credits.length && _lastLineTimer == null)
        {
            _lastLineTimer = new Timer(Constants.CREDITS_TIME_AFTER_LAST_LINE, true);
            _lastLineTimer.Start();
        }
        else if(_lastLineTimer != null && _lastLineTimer.Expired())
        {
            Platty.GetInstance().LoadClearGameScreenAtEndOfFrame();
        }
    }
}
