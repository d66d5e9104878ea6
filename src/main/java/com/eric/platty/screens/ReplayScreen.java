/*
 * Replays a level with the recorded ghosts in place of a player. Init builds the level, camera,
 * backgrounds, music, ghosts and continue label. On Enter, Space or a touch, render moves on to
 * the next level. A level completion starts a timer, and when it expires the same level's replay
 * is requested again.
 */
package com.eric.platty.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.eric.platty.Platty;
import com.eric.platty.components.game.recordingandplayback.PlaybackManager;
import com.eric.platty.util.Constants;
import com.eric.platty.util.FlashingContinueText;
import com.eric.platty.util.Timer;

public class ReplayScreen extends GameScreen {
	private Timer _restartTimer = new Timer(Constants.REPLAY_COMPLETE_RESTART_DELAY,true);
	public ReplayScreen(String levelName) {
		super(levelName,true);
	}

	@Override
	public void Init() {
		_initialized = true;
		_inCutscene = false;
		Platty.GetInstance().SetGameScreen(this);
		LoadLevel(_levelName);
		Platty.GetInstance().CreateCamera();
		
		//LoadPlayer is not called here; the replay shows the recorded ghosts instead.
		CreateParallaxBackgrounds(_currentLevelInfo.parallaxBackgrounds);
		LoadMusic();
		PlaybackManager.GetInstance().CreateGhosts();
		FlashingContinueText.CreateContinueLabel();
		_started = true;
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		if(Gdx.input.isKeyJustPressed(Input.Keys.ENTER)||Gdx.input.isKeyJustPressed(Input.Keys.SPACE)||
				Gdx.input.justTouched()) {
			Platty.GetInstance().ContinueToNextLevel();
			// The recordings are cleared right after the request to continue, so the ghosts for
			// this level are dropped once the viewer leaves.
			PlaybackManager.GetInstance().ClearRecordings();
		}
		if(_restartTimer.Expired()) {
			Platty.GetInstance().PlayReplayAtEndOfFrame(_levelName);
		}
	}
	
	@Override
	public void LevelComplete(boolean bossDefeated) {
		// Replaces the base completion handling, so finishing the replay only arms the restart
		// timer, which render polls each frame.
		_restartTimer.Start();
	}
}
