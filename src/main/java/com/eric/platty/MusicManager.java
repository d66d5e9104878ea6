package com.eric.platty;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.eric.platty.config.Config;
import com.eric.platty.util.Constants;

public class MusicManager {
	private static MusicManager _instance;
	
	private boolean _fadeOut;
	private String _queuedMusic;
	private Music _music;
	private String _currentMusicPath = "";
	
	public static MusicManager GetInstance() {
		if(_instance == null) {
			_instance = new MusicManager();
		}
		
		return _instance;
	}
	
	/**
	 * Does nothing when sound is off or the path is already current, except that a fade toward a
	 * queued track is called off. Audible music is faded first, and the new track is queued until
	 * the fade ends.
	 */
	public void LoadAndPlayMusic(String musicFilePath) {
		if(Config.soundEnabled) {
			if(!musicFilePath.equals(_currentMusicPath)) {
				if(_music != null && _music.getVolume() > 0f) {
					FadeOut();
					_queuedMusic = musicFilePath;
				}
				else {
					UnloadMusic();
					_music = LoadMusic(musicFilePath);
					_music.setLooping(true);
					_music.setVolume(Config.musicVolume);
					_music.play();
					_fadeOut = false;
				}
			}
			else if(_queuedMusic != null) {
				// The current track asked for again during a fade stays at full volume, and the
				// queued one is dropped.
				_queuedMusic = null;
				_fadeOut = false;
				_music.setVolume(Config.musicVolume);
			}
		}
	}
	
	private Music LoadMusic(String musicFilePath) {
		// The current path changes only when a track is actually loaded, not when it is queued.
		_currentMusicPath = musicFilePath;
		return Gdx.audio.newMusic(Gdx.files.internal(Constants.MUSIC_FOLDER + musicFilePath));
	}
	
	private void FadeOut() {
		_fadeOut = true;
	}
	
	public void Update() {
		if(_music != null) {
			if(_fadeOut) {
				// Volume drops by the frame's delta time, so a fade from 1.0 takes about one
				// second.
				if(_music.getVolume() - Gdx.graphics.getDeltaTime() > 0) {
					_music.setVolume(_music.getVolume() - Gdx.graphics.getDeltaTime());
				}
				else {
					_music.setVolume(0f);
					_fadeOut = false;
					
					//if there is a queued up music ready to go, load and play once the existing music fades
					if(_queuedMusic != null) {
						LoadQueuedMusic();
					}
				}
			}
		}
	}
	
	public void Pause() {
		if(_music != null) {
			_music.pause();
		}
	}
	
	public void Play() {
		if(_music != null) {
			_music.play();
		}
	}
	
	private void UnloadMusic() {
		if(_music != null) {
			_music.stop();
			_music.dispose();
			_music = null;
		}
	}
	
	private void LoadQueuedMusic() {
		// The volume is 0 by now, so this takes the immediate-load branch. The queue is cleared
		// after the call.
		LoadAndPlayMusic(_queuedMusic);
		_queuedMusic = null;
	}
}
