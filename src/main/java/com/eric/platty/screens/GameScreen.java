/*
 * Runs one level. Init registers the screen, pauses the game, loads the level config and creates
 * the camera and backgrounds, then either starts the level's cutscene or goes straight on to build
 * the player, GUI, music and controls popup. After a cutscene, CutsceneComplete finishes that
 * setup, or moves to the next level for cutscene-only levels. render turns input into starting,
 * pausing, continuing after a win, retrying after a death, skipping with Tab and restarting with
 * R. LevelComplete and PlayerDied each set a flag once, show labels and fire an event, while the
 * death count and total play time are kept in Prefs.
 */
package com.eric.platty.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.eric.platty.GameObject;
import com.eric.platty.LevelLoader;
import com.eric.platty.MusicManager;
import com.eric.platty.Platty;
import com.eric.platty.Prefs;
import com.eric.platty.components.cutscenes.Cutscene;
import com.eric.platty.components.game.ControlsPopup;
import com.eric.platty.components.game.GUI;
import com.eric.platty.components.game.charactercontrollers.PlayerCharacterController;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.components.game.characters.RunningCharacter;
import com.eric.platty.components.game.recordingandplayback.PlaybackManager;
import com.eric.platty.config.Config;
import com.eric.platty.config.LevelConfig;
import com.eric.platty.config.ParallaxConfig;
import com.eric.platty.util.Constants;
import com.eric.platty.util.Event;
import com.eric.platty.util.FlashingContinueText;
import com.eric.platty.util.GameUtils;

import java.util.List;

public class GameScreen extends BaseScreen
{
    /**
     * True from the start of a cutscene until CutsceneComplete runs.
     */
    protected boolean _inCutscene;
    protected boolean _started;
    /**
     * Like _died, this is set once and never cleared in this class.
     */
    private boolean _complete;
    private boolean _died;
    /**
     * Holds _inCutscene as it was at the end of the previous render, so input is ignored for the
     * whole frame in which a cutscene ends.
     */
    protected boolean _wasInCutscene;
    private GameCharacter _mainCharacter;
    private GUI _gui;
    /**
     * Each event is fired at most once, when its flag is first set.
     */
    public Event levelCompleteEvent = new Event();
    public Event playerDiedEvent = new Event();

    protected LevelConfig _currentLevelInfo;
    
    protected String _levelName;
    protected boolean _skipCutscene;
    
    public boolean IsInCutscene() { return _inCutscene; }
    
    public boolean IsStarted() { return _started; }
    
    public boolean IsComplete() { return _complete; }
    
    public GameScreen(String levelName, boolean disableCutscene)
    {
        _levelName = levelName;
        // When true, the level's cutscene is skipped even if the config names one.
        _skipCutscene = disableCutscene;
    }
    
    public boolean IsPlayerDead() { return _died;  }
    
    public GameCharacter GetMainCharacter() { return _mainCharacter; }
    public void SetMainCharacter(GameCharacter main) { _mainCharacter = main; }
    
    public LevelConfig GetCurrentLevelInfo() { return _currentLevelInfo; }
    
    @Override
    public void SceneUnloaded()
    {
        super.SceneUnloaded();
        
        // The config reference is dropped after the base class has released the map renderer and
        // overlays.
        _currentLevelInfo = null;
    }
    
    @Override
    public void Init()
    {   
        super.Init();
        Platty.GetInstance().SetGameScreen(this);
        // The level starts paused; the first Space, Enter or touch in render unpauses it.
        Platty.GetInstance().SetPaused(true);
        
        LoadLevel(_levelName);
        InitForLevel();
    }
    
    public void LoadLevel(String levelName)
    {   
        _currentLevelInfo = LevelLoader.GetInstance().LoadLevel(levelName);
    }
    
    public void CutsceneComplete()
    {
        _inCutscene = false;
        
        // A cutscene-only level builds no player; its recordings are cleared before moving on.
        if(!_currentLevelInfo.cutsceneOnly)
        {
            // A cutscene ghost unpauses the game; the level still waits for the first press.
            Platty.GetInstance().SetPaused(true);
            InitRestOfLevel();
        }
        else
        {
            PlaybackManager.GetInstance().ClearRecordings();
            Platty.GetInstance().ContinueToNextLevel();
        }
    }
    
    private void InitForLevel()
    {
        Platty.GetInstance().CreateCamera();
        
        CreateParallaxBackgrounds(_currentLevelInfo.parallaxBackgrounds);
        
        // An empty cutscene name means the level has no cutscene, so setup goes straight on.
        if(_currentLevelInfo.cutsceneName.equals("") || _skipCutscene)
        {
            InitRestOfLevel();
        }
        else
        {
            _inCutscene = true;
            
            GameObject cutsceneGo = new GameObject();
            Cutscene cutscene = cutsceneGo.AddComponent(Cutscene.class);
            // Only the cutscene is started here; the player, GUI and music are built later, in
            // CutsceneComplete.
            cutscene.Begin(_currentLevelInfo.cutsceneName);
        }
    }
    
    private void InitRestOfLevel()
    {        
        CreatePlayer();
        
        CreateGui();
        
        LoadMusic();
        
        TryCreateControlsPopup();
    }
    
    private void CreatePlayer()
    {
    	GameObject player = new GameObject("Player");
        
        GameCharacter character = player.AddComponent(RunningCharacter.class);
        PlayerCharacterController controller = player.AddComponent(PlayerCharacterController.class);
        // The character is driven by the player controller added to the same game object.
        character.SetController(controller);
        
        character.LoadAnimatedSprite(GameUtils.GetPlayerAnimationConfigFile());
        
        // Choosing the Lukas character raises the jumps allowed before landing to 2; every other
        // choice keeps the controller's default.
        if(Prefs.GetInstance().GetString(Constants.SELECTED_CHARACTER_PREF).equals(Constants.LUKAS_NAME))
        {
        	controller.maxJumpsWithoutLanding = 2;
        }
        
        controller.SetupSensors(Config.sensorLengthX, Config.sensorLengthTop, Config.sensorLengthBottom);
                
        // The spawn vector is copied so the rigidbody does not share and move the config's own
        // vector; the transform is then set to the same point so both start in sync.
        player.rigidbody.position = _currentLevelInfo.playerSpawn.cpy();
        player.transform.SetPosition(player.rigidbody.position);
        
        _mainCharacter = character;
    }
    
    public void CreateParallaxBackgrounds(List<ParallaxConfig> configs)
    {
    	for(ParallaxConfig info : configs)
    	{
    	    CreateParallaxBackground(info);
		}
    	
    	// The override replaces the base clear colour for the whole time this screen is shown.
    	if(_currentLevelInfo.clearColorOverride != null)
    	    _clearColor = _currentLevelInfo.clearColorOverride;
    }
    
    private void CreateGui()
    {
        GameObject guiGo = new GameObject("GUI");
        _gui = guiGo.AddComponent(GUI.class);
    }
    
    protected void LoadMusic()
    {
        MusicManager.GetInstance().LoadAndPlayMusic(_currentLevelInfo.musicFilePath);
    }
    
    private void TryCreateControlsPopup()
    {
        // The popup is created only while its pref is absent and only on desktop; this method
        // never writes that pref.
        if(!Prefs.GetInstance().Contains(Constants.SHOWED_CONTROLS_POPUP_PREF))
        {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop)
            {
                GameObject popupManagerGO = new GameObject("Popup");
                popupManagerGO.AddComponent(ControlsPopup.class);
            }
        }
    }
    
    @Override
    public void render(float delta)
    {
    	super.render(delta);
    	
        // Input is ignored during a transition and during frames where a cutscene was running at
        // the end of the previous frame.
        if (!Platty.GetInstance().IsTransitioning())
        {
            if (!_wasInCutscene)
            {                        
                // The pause is requested only while WasPaused reports false and the level is
                // neither won nor lost; the same Enter press also counts as a press in the block
                // below.
                if (Gdx.input.isKeyJustPressed(Input.Keys.ENTER) && !Platty.GetInstance().WasPaused()
                    && !_died && !_complete)
                {
                    Platty.GetInstance().SetPaused(true);
                }
                
                if(Gdx.input.justTouched() || Gdx.input.isKeyJustPressed(Input.Keys.SPACE) || Gdx.input.isKeyJustPressed(Input.Keys.ENTER))
                {
                    // The first press starts the level: the level-name label is hidden and the
                    // game is unpaused.
                    if(!_started)
                    {
                        _started = true;
                        _gui.levelLabel.enabled = false;
                        
                        Platty.GetInstance().SetPaused(false);
                    }
                    
                    // After a win, a press schedules the level's replay, advances the level index
                    // and adds this level's time to the total.
                    if(_complete)
                    {   
                        Platty.GetInstance().PlayReplayAtEndOfFrame(_levelName);
                        Platty.GetInstance().IncrementLevelIndex();
                        AddTimeToClearTime();
                    }
                    
                    // After a death, a press reloads the level; the death was already counted in
                    // PlayerDied, so it is not counted again here.
                    if(_died)
                    {
                        Platty.GetInstance().LoadLevelAtEndOfFrame(true);
                        AddTimeToClearTime();
                    }
                }
                
                // isKeyPressed fires on every frame Tab is held while no transition is running;
                // skipping records no time and no death.
                if(Gdx.input.isKeyPressed(Input.Keys.TAB))
                {
                    PlaybackManager.GetInstance().ClearRecordings();
                    Platty.GetInstance().IncrementLevelIndex();
                    Platty.GetInstance().ContinueToNextLevel();
                }
                
                // Restarting with R counts as a death because PlayerDied never ran; it needs a
                // started, living level and is refused when the runtime class is exactly
                // ReplayScreen.
                if(Gdx.input.isKeyJustPressed(Input.Keys.R) && _started && !_died && getClass() != ReplayScreen.class)
                {
                    IncrementDeathCounter();
                    Platty.GetInstance().LoadLevelAtEndOfFrame(true);
                    AddTimeToClearTime();
                }
            }
        }    
        
        // Updated at the end of every frame, even while input is ignored for a transition.
        _wasInCutscene = _inCutscene;
    }
    
    public void LevelComplete(boolean bossDefeated)
    {
        // The guard makes completion happen once, and not at all during a transition.
        if(!_complete && !Platty.GetInstance().IsTransitioning())
        {
            _mainCharacter.LevelComplete(bossDefeated);
            
            _gui.winLabel.enabled = true;
            _complete = true;
            
            FlashingContinueText.CreateContinueLabel();
            
            levelCompleteEvent.Call();
        }
    }
    
    public void PlayerDied()
    {
        // Same once-only guard as LevelComplete, so repeated death triggers count a single death.
        if(!_died && !Platty.GetInstance().IsTransitioning())
        {
            _gui.tryAgainTextLabel.enabled = true;
            _died = true;
            
            IncrementDeathCounter();
            
            FlashingContinueText.CreateContinueLabel();
            
            playerDiedEvent.Call();
        }
    }
    
    public void IncrementDeathCounter()
    {
        int oldDeaths = Prefs.GetInstance().GetInt(Constants.DEATHS_PREF);
        // Read then write back plus one, so every call adds exactly one to the stored death count.
        Prefs.GetInstance().PutInt(Constants.DEATHS_PREF, oldDeaths + 1);
    }
    
    private void AddTimeToClearTime()
    {
        float oldTime = Prefs.GetInstance().GetFloat(Constants.CLEAR_TIME_PREF);
        // The GUI's level time is added to the stored total on a win continue, a death retry or an
        // R restart, but not when a level is skipped with Tab.
        Prefs.GetInstance().PutFloat(Constants.CLEAR_TIME_PREF, oldTime + _gui.GetLevelTime());
    }
}
