/*
 * Shows the end-of-game results: the camera drifts over the second menu parallax background while
 * centred labels, parented to the camera, show a congratulation, the total clear time and the
 * death count read from Prefs. Time and deaths turn green at or below their thresholds and red
 * above them. An unlock line appears only while the unlock pref is absent, and meeting both
 * thresholds writes that pref. Enter, Space or a touch returns to the main menu at the end of the
 * frame.
 */
package com.eric.platty.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.LevelLoader;
import com.eric.platty.Platty;
import com.eric.platty.Prefs;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.components.game.MoveOverTime;
import com.eric.platty.config.LevelConfig;
import com.eric.platty.util.Constants;

public class ClearGameScreen extends BaseScreen
{   
    @Override
    public void Init()
    {
        super.Init();
                
        String configFile = Constants.MENU_PARALLAX_CONFIGS[1];
            
        LevelConfig menuConfig = LevelLoader.LoadLevelConfigFile(configFile);
        // The level centre and size from the file are replaced by a fixed 2000 by 2000 area
        // centred on (500, 500), the same values MainMenuScreen uses.
        menuConfig.levelCenter = new Vector2(500, 500);
        menuConfig.levelSize = new Vector2(2000, 2000);
        
        // Moves the camera over time; every label below is a child of the camera's transform, so
        // the labels move with it.
        Platty.GetInstance().GetCameraController().gameObject.AddComponent(MoveOverTime.class);
                
        for(int i = 0; i < menuConfig.parallaxBackgrounds.size(); i++)
        {
            CreateParallaxBackground(menuConfig.parallaxBackgrounds.get(i));
        }
        
        CreateCongratsLabel();
        
        CreateTimeLabel();
        
        CreateDeathsLabel();
        
        CreateUnlockText();
    }
    
    /********************************************************Create Congrats Label*******************************************************/
    
    private void CreateCongratsLabel()
    {
        TextLabel label = TextLabel.CreateLabel(Constants.CONGRATS_TEXT, Constants.PIXEL_ART_FONT, Constants.LARGE_FONT_SIZE);
        label.gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
        label.gameObject.transform.SetLocalPosition(Constants.CONGRATS_OFFSET);
        label.CenterHorizontally();
    }
    
    /********************************************************Create Time Label*******************************************************/
    
    private void CreateTimeLabel()
    {
        // The stored value is treated as seconds, with the fraction giving the milliseconds.
        float clearTime = Prefs.GetInstance().GetFloat(Constants.CLEAR_TIME_PREF);
        
        // Worked example for 3725.5 seconds: hours = 3725 / 3600 = 1, minutes = 3725 % 3600 / 60 =
        // 125 / 60 = 2, seconds = 3725 % 60 = 5, milliseconds = 0.5 * 1000 = 500; the divisions
        // are integer divisions done before the result is widened to float.
        float hours = (int)clearTime / 3600;
        float minutes = (int)clearTime % 3600 / 60;
        float seconds = (int)clearTime % 60;
        float milliseconds = (clearTime - (int)clearTime) * 1000;
        
        // %02.0f prints each whole value without decimals, zero-padded to two digits, and %3.0f
        // pads milliseconds with spaces to three, so the example becomes "01h 02m 05s 500ms".
        String hms = String.format("%02.0fh %02.0fm %02.0fs %3.0fms", hours, minutes, seconds, milliseconds);
        
        TextLabel label = TextLabel.CreateLabel(Constants.CLEAR_TIME_LABEL_PREFIX + hms, Constants.PIXEL_ART_FONT, Constants.SMALL_FONT_SIZE);
        label.gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
        label.gameObject.transform.SetLocalPosition(Constants.CLEAR_TIME_OFFSET);
        label.CenterHorizontally();
        
        // A time exactly equal to the threshold still counts as green.
        if (clearTime <= Constants.CLEAR_TIME_GREEN_TEXT_THRESHOLD)
        	label.tint = Color.GREEN;
        else
        	label.tint = Color.RED;
        
    }
    
    /********************************************************Create Deaths Label*******************************************************/
    
    private void CreateDeathsLabel()
    {
        int deaths = Prefs.GetInstance().GetInt(Constants.DEATHS_PREF);
                
        TextLabel label = TextLabel.CreateLabel(Constants.DEATHS_LABEL_PREFIX + deaths, Constants.PIXEL_ART_FONT, Constants.SMALL_FONT_SIZE);
        label.gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
        label.gameObject.transform.SetLocalPosition(Constants.DEATH_TEXT_OFFSET);
        label.CenterHorizontally();
        
        if (deaths <= Constants.DEATHS_GREEN_TEXT_THRESHOLD)
        	label.tint = Color.GREEN;
        else
        	label.tint = Color.RED;
    }
    
    /********************************************************Unlock More Text*******************************************************/
    
    private void CreateUnlockText()
    {
    	// Once the pref exists, later visits show no unlock line at all, whether or not the
    	// thresholds are met this time.
    	if(!Prefs.GetInstance().Contains(Constants.LUKAS_UNLOCK_PREF)){
    		float clearTime = Prefs.GetInstance().GetFloat(Constants.CLEAR_TIME_PREF);
        	int deaths = Prefs.GetInstance().GetInt(Constants.DEATHS_PREF);
        
        	// The label starts empty and gets its text and tint below, before it is positioned and
        	// centred.
        	TextLabel label = TextLabel.CreateLabel("", Constants.PIXEL_ART_FONT, Constants.SMALL_FONT_SIZE);
        
        	// Both limits must hold; for example, a time under its threshold with deaths over
        	// theirs shows the fail text and unlocks nothing.
        	if (clearTime <= Constants.CLEAR_TIME_GREEN_TEXT_THRESHOLD && deaths <= Constants.DEATHS_GREEN_TEXT_THRESHOLD){
        		label.text = Constants.UNLOCK_LUKAS_TEXT;
        		label.tint = Color.GREEN;
        		UnlockLukas();
        	}
        	else {
        		label.text = Constants.FAIL_UNLOCK_TEXT;
        		label.tint = Color.RED;
        	}
        
        	label.gameObject.transform.SetParent(Platty.GetInstance().GetCameraController().gameObject.transform);
        	label.gameObject.transform.SetLocalPosition(Constants.UNLOCK_TEXT_OFFSET);
        	label.CenterHorizontally();
    	}
    }

    private void UnlockLukas(){
    	// Only the key's presence is checked on this screen, through Contains, so the stored value
    	// 1 is not read back here.
    	Prefs.GetInstance().PutInt(Constants.LUKAS_UNLOCK_PREF, 1);
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);
        
        // Any of the three inputs leaves the screen; the menu load is deferred to the end of the
        // frame rather than done mid-render.
        if(Gdx.input.isKeyJustPressed(Input.Keys.ENTER) || Gdx.input.isKeyJustPressed(Input.Keys.SPACE) || Gdx.input.justTouched())
        {
            Platty.GetInstance().LoadMainMenuAtEndOfFrame();
        }
    }
}
