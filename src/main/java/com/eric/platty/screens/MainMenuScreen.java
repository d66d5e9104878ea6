/*
 * Sets up the main menu: it registers itself with Platty, unpauses, and picks the first menu
 * background while levels remain or the second once the level index has passed them all. It then
 * sets the camera drifting, creates the backgrounds and a menu controller, and plays the menu
 * music. Starting the game is requested by setting loadGame; render then asks Platty to load the
 * level at the end of the frame and clears the flag, so each request is acted on once.
 */
package com.eric.platty.screens;

import com.badlogic.gdx.math.Vector2;
import com.eric.platty.GameObject;
import com.eric.platty.LevelLoader;
import com.eric.platty.MusicManager;
import com.eric.platty.Platty;
import com.eric.platty.components.game.MainMenuController;
import com.eric.platty.components.game.MoveOverTime;
import com.eric.platty.config.Config;
import com.eric.platty.config.LevelConfig;
import com.eric.platty.util.Constants;

public class MainMenuScreen extends BaseScreen
{
    /**
     * Public so other code can request the game load; render consumes it on the next frame.
     */
    public boolean loadGame;
    
    public MainMenuScreen()
    {
        loadGame = false;
    }
    
    @Override
    public void Init()
    {
        super.Init();
        
        Platty.GetInstance().SetMainMenuScreen(this);
        Platty.GetInstance().SetPaused(false);
        
        String configFile;
        
        // An index at or past Config.levels.length means every level has been passed, and the
        // second config is the one ClearGameScreen also shows.
        if(Platty.GetInstance().GetCurrentLevelIndex() < Config.levels.length)
            configFile = Constants.MENU_PARALLAX_CONFIGS[0];
        else
            configFile = Constants.MENU_PARALLAX_CONFIGS[1];
            
        LevelConfig menuConfig = LevelLoader.LoadLevelConfigFile(configFile);
        // Same fixed 2000 by 2000 area centred on (500, 500) that ClearGameScreen uses.
        menuConfig.levelCenter = new Vector2(500, 500);
        menuConfig.levelSize = new Vector2(2000, 2000);
        
        // Adds the same camera drift as on the clear-game screen.
        Platty.GetInstance().GetCameraController().gameObject.AddComponent(MoveOverTime.class);
        
        for(int i = 0; i < menuConfig.parallaxBackgrounds.size(); i++)
        {
            CreateParallaxBackground(menuConfig.parallaxBackgrounds.get(i));
        }
        
        GameObject menuControllerGo = new GameObject("Menu Controller");
        menuControllerGo.AddComponent(MainMenuController.class);
        
        MusicManager.GetInstance().LoadAndPlayMusic(Constants.MAIN_MENU_MUSIC_PATH);
    }
    
    @Override
    public void render(float delta)
    {
        super.render(delta);
        
        if(loadGame)
        {
            Platty.GetInstance().LoadLevelAtEndOfFrame();
            loadGame = false;
        }
    }
}
