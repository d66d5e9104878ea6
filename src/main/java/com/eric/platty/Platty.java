/*
 * Runs the game loop over one shared list of game objects and handles screen changes and saved
 * level progress. Update advances time and input, then runs pre-update, update and late-update
 * passes over every object. Removals queued through RemoveGameObject are applied at the start of
 * the late pass. The game registers itself with Physics as its update callback, which drives
 * FixedUpdate and Interpolate. Screen changes asked for during a frame are stored in _nextScreen
 * and carried out in PostRender through a fade transition, and requests made while a transition is
 * running are dropped.
 */
package com.eric.platty;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.ads.AdCallback;
import com.eric.platty.ads.AdManager;
import com.eric.platty.components.core.CameraController;
import com.eric.platty.config.Config;
import com.eric.platty.screens.AdScreen;
import com.eric.platty.screens.BaseScreen;
import com.eric.platty.screens.ClearGameScreen;
import com.eric.platty.screens.CreditsScreen;
import com.eric.platty.screens.GameScreen;
import com.eric.platty.screens.MainMenuScreen;
import com.eric.platty.screens.ReplayScreen;
import com.eric.platty.transition.FadeInTransitionEffect;
import com.eric.platty.transition.FadeOutTransitionEffect;
import com.eric.platty.transition.TransitionScreen;
import com.eric.platty.util.Constants;
import com.eric.platty.util.DefferredRemover;
import com.eric.platty.util.InputUtil;

import java.util.ArrayList;
import java.util.List;

public class Platty extends Game implements PhysicsUpdateCallback {
    /**
     * Set in the constructor, so GetInstance holds the most recently constructed game from
     * construction onward, before create runs.
     */
    private static Platty _instance;

    public static Platty GetInstance() {
        return _instance;
    }

    private CameraController _cameraController;

    /**
     * Builds the camera lazily: after UnloadScene clears _cameraController, the next call creates
     * a fresh camera game object. It also re-inits a controller whose camera field is still null.
     */
    public CameraController GetCameraController() {
        if (_cameraController == null) {
            CreateCamera();
        }

        if (_cameraController.camera == null) {
            _cameraController.InitCamera();
        }

        return _cameraController;
    }

    public Platty(AdCallback adCallback) {
        //Constructor that takes an ad callback for initializing the ad manager
        _instance = this;
        AdManager.GetInstance().SetAdCallback(adCallback);
    }

    /**
     * Returns 0 when no progress has been saved yet, so a new player starts at the first entry of
     * Config.levels.
     */
    public int GetCurrentLevelIndex() {
        int rval = 0;

        if (Prefs.GetInstance().Contains(Constants.LEVEL_PROGRESS_PREF)) {
            rval = Prefs.GetInstance().GetInt(Constants.LEVEL_PROGRESS_PREF);
        }

        return rval;
    }

    private List<GameObject> _gameObjects;
    private DefferredRemover<GameObject> _gameObjectRemover;

    private GameScreen _gameScreen;

    public GameScreen GetGameScreen() {
        return _gameScreen;
    }

    public void SetGameScreen(GameScreen gameScreen) {
        _gameScreen = gameScreen;
    }

    private boolean _paused;
    private boolean _wasPaused;
    private MainMenuScreen _menuScreen;
    private BaseScreen _nextScreen = null;

    public MainMenuScreen GetMainMenuScreen() {
        return _menuScreen;
    }

    public void SetMainMenuScreen(MainMenuScreen screen) {
        _menuScreen = screen;
    }

    public boolean IsPaused() {
        return _paused;
    }

    public void SetPaused(boolean paused) {
        _paused = paused;
    }

    public boolean WasPaused() {
        return _wasPaused;
    }

    /**
     * Added at once; the update loops re-read size() every step, so an object added during a pass
     * is also visited in that same pass.
     */
    public void AddGameObject(GameObject gameObject) {
        _gameObjects.add(gameObject);
    }

    /**
     * Removal is only queued and applied later by _gameObjectRemover.Remove(), so the index loops
     * never see the list shrink under them.
     */
    public void RemoveGameObject(GameObject gameObject) {
        _gameObjectRemover.QueueRemoval(gameObject);
    }

    /**
     * Calls Destroy on every object, then applies the queued removals. It drops the camera
     * reference so the next scene gets a new one, then tells the game screen the scene is gone.
     */
    public void UnloadScene() {
        //Destroy all game objects
        for (GameObject gameObject : _gameObjects) {
            gameObject.Destroy();
        }
        _gameObjectRemover.Remove();
        _cameraController = null;
        if (_gameScreen != null) {
            _gameScreen.SceneUnloaded();
        }

        // Only asks the JVM for a collection after a scene unload; the JVM may ignore the request.
        System.gc();
    }

    @Override
    public void create() {
        Gdx.graphics.setTitle(Constants.GAME_NAME);
        _gameObjects = new ArrayList<GameObject>();
        // The remover is built over this same list, so the list must exist first.
        _gameObjectRemover = new DefferredRemover<GameObject>(_gameObjects);

        //Set up the display mode
        if (Config.fullScreen) {
            Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
        } else {
            // Windowed mode takes the full size of the current display.
            Gdx.graphics.setWindowedMode(Gdx.graphics.getDisplayMode().width, Gdx.graphics.getDisplayMode().height);
        }

        //Set the physics update callback
        Physics.SetUpdateCallback(GetInstance());

        //Load the main menu screen
        TransitionScreens(new MainMenuScreen());
    }

    /**
     * A request made during a transition is dropped rather than delayed, and the same holds for
     * the other AtEndOfFrame loaders.
     */
    public void LoadMainMenuAtEndOfFrame() {
        //This makes sure the next screen isn't loaded during a transition
        if (!IsTransitioning()) {
            _nextScreen = new MainMenuScreen();
        }
    }

    private void LoadCreditsAtEndOfFrame() {
        //This makes sure the next screen isn't loaded during a transition
        if (!IsTransitioning()) {
            _nextScreen = new CreditsScreen();
        }
    }

    public void LoadClearGameScreenAtEndOfFrame() {
        //This makes sure the next screen isn't loaded during a transition
        if (!IsTransitioning()) {
            _nextScreen = new ClearGameScreen();
        }
    }

    public void PlayReplayAtEndOfFrame(String levelName) {
        //This makes sure the next screen isn't loaded during a transition
        if (!IsTransitioning()) {
            _nextScreen = new ReplayScreen(levelName);
        }
    }

    /**
     * Chooses its level through GetCurrentLevelName, so it follows saved progress.
     */
    public void LoadLevelAtEndOfFrame() {
        //Load the current level
        LoadLevelAtEndOfFrame(GetCurrentLevelName());
    }

    public void LoadLevelAtEndOfFrame(boolean disableCutscene) {
        //Load the current level
        LoadLevelAtEndOfFrame(GetCurrentLevelName(), disableCutscene);
    }

    public void LoadLevelAtEndOfFrame(String levelName) {
        //Load level at end of frame, not disabling any cutscenes
        LoadLevelAtEndOfFrame(levelName, false);
    }

    /**
     * The tries-without-ad counter goes up even when the request is dropped during a transition.
     */
    public void LoadLevelAtEndOfFrame(String levelName, boolean disableCutscene) {
        AdManager.GetInstance().IncrementTriesWithoutAd();

        //This makes sure the next screen isn't loaded during a transition
        if (!IsTransitioning()) {
            _nextScreen = new GameScreen(levelName, disableCutscene);
        }
    }

    /**
     * Clamps to the last level: with 5 levels and a saved index of 5, it loads Config.levels[4].
     */
    private String GetCurrentLevelName() {
        int levelToLoad = GetCurrentLevelIndex();

        if (levelToLoad >= Config.levels.length) {
            levelToLoad = Config.levels.length - 1;
        }

        return Config.levels[levelToLoad];
    }

    /**
     * Order of checks matters. An ad is shown only off desktop, outside a transition, when the ad
     * manager asks for one, when the level forces no next level and when levels remain. Otherwise
     * remaining levels load next. The forced-next-level branch is reached only once the saved
     * index has reached the level count, and with no forced level the credits follow. Example:
     * with 5 levels, saved index 5 and an empty forced name, it loads the credits.
     */
    public void ContinueToNextLevel() {
        if (AdManager.GetInstance().ShouldDisplayInterstitial() && !IsTransitioning() && Gdx.app.getType() != Application.ApplicationType.Desktop && _gameScreen.GetCurrentLevelInfo().forceLoadNextLevelName.equals("") && GetCurrentLevelIndex() < Config.levels.length) {
            //Show an ad screen then load the next level
            _nextScreen = new AdScreen();
        }

        else if (GetCurrentLevelIndex() < Config.levels.length) {
            //If there are more levels to progress to, load the next one
            LoadLevelAtEndOfFrame();
        }

        else if (!_gameScreen.GetCurrentLevelInfo().forceLoadNextLevelName.equals("")) {
            // The forced name is read from the current game screen's level info, so _gameScreen
            // must be set before this method is called.
            LoadLevelAtEndOfFrame(_gameScreen.GetCurrentLevelInfo().forceLoadNextLevelName);
        }

        else {
            //If all levels are complete, load the credits
            LoadCreditsAtEndOfFrame();
        }
    }

    /**
     * Index stops at the level count: with 5 levels it can reach 5, which ContinueToNextLevel
     * treats as all levels done.
     */
    public void IncrementLevelIndex() {
        if (GetCurrentLevelIndex() < Config.levels.length) {
            //Increment the current level index and save it to the preferences
            Prefs.GetInstance().PutInt(Constants.LEVEL_PROGRESS_PREF, GetCurrentLevelIndex() + 1);
        }
    }

    /**
     * The very first screen has nothing to fade from, so it is initialised and shown directly.
     * Later changes wrap the current and next screens in a TransitionScreen with a 0.25-second
     * fade-out and a 0.25-second fade-in.
     */
    private void TransitionScreens(BaseScreen next) {
        BaseScreen current = (BaseScreen)getScreen();

        if (current != null) {
            Screen screen = new TransitionScreen(this, current, next, new FadeOutTransitionEffect(0.25f), new FadeInTransitionEffect(0.25f));
            setScreen(screen);
        }

        else {
            next.Init();
            setScreen(next);
        }
    }

    public boolean IsTransitioning() {
        // Compares the exact class, so only a TransitionScreen itself counts as transitioning.
        return getScreen().getClass() == TransitionScreen.class;
    }

    /**
     * Does nothing if a controller already exists, so repeated calls add no extra camera objects.
     */
    public void CreateCamera() {
        if (_cameraController == null) {
            //Create the camera
            GameObject camera = new GameObject("Camera");
            _cameraController = camera.AddComponent(CameraController.class);
        }
    }

    public void Update() {
        //Update the time manager
        _wasPaused = _paused;
        // Time and input advance before any object update, so objects see this frame's values.
        Time.Update();
        InputUtil.Update();

        PreUpdateGameObjects();
        UpdateGameObjects();
        LateUpdateGameObjects();
    }

    /**
     * Swapping screens only after rendering keeps a screen from being replaced partway through its
     * own frame. The field is cleared so each request runs once.
     */
    public void PostRender() {
        //Load the next screen if necessary
        if (_nextScreen != null) {
            TransitionScreens(_nextScreen);
            _nextScreen = null;
        }
    }

    private void PreUpdateGameObjects() {
        for (int i = 0; i < _gameObjects.size(); ++i) {
            GameObject gameObject = _gameObjects.get(i);
            gameObject.PreUpdate();
        }
    }

    private void UpdateGameObjects() {
        for (int i = 0; i < _gameObjects.size(); ++i) {
            GameObject gameObject = _gameObjects.get(i);
            gameObject.Update();
        }
    }

    private void LateUpdateGameObjects() {
        //Process game object remover
        _gameObjectRemover.Remove();

        for (int i = 0; i < _gameObjects.size(); ++i) {
            GameObject gameObject = _gameObjects.get(i);
            gameObject.LateUpdate();
        }
    }

    @Override
    public void FixedUpdate() {
        FixedUpdateGameObjects();
    }

    private void FixedUpdateGameObjects() {
        for (int i = 0; i < _gameObjects.size(); ++i) {
            GameObject gameObject = _gameObjects.get(i);
            gameObject.FixedUpdate();
        }
    }

    @Override
    public void Interpolate(float alpha) {
        for (int i = 0; i < _gameObjects.size(); ++i) {
            GameObject gameObject = _gameObjects.get(i);

            if (gameObject.rigidbody != null) {
                Vector2 currentPosition = gameObject.rigidbody.position;
                Vector2 previousPosition = gameObject.rigidbody.previousPosition;
                Vector2 interpolatedPos = new Vector2();

                interpolatedPos.x = (currentPosition.x * alpha) + (previousPosition.x * (1.0f - alpha));
                interpolatedPos.y = (currentPosition.y * alpha) + (previousPosition.y * (1.0f - alpha));

                gameObject.transform.SetPosition(interpolatedPos);
            }
        }
    }
}
