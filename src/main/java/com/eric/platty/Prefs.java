/*
 * Wraps one libGDX Preferences store with typed get and put calls. Every write and removal is
 * flushed to storage at once. Creating the store seeds a default selected character when none is
 * saved.
 */
package com.eric.platty;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.eric.platty.util.Constants;

public class Prefs {
    private static Prefs _instance;

    /**
     * Created lazily on first use, which needs Gdx.app to be ready by then.
     */
    public static Prefs GetInstance() {
        if (_instance == null) {
            _instance = new Prefs();
        }

        return _instance;
    }

    private Preferences _prefs;

    public Prefs() {
        _prefs = Gdx.app.getPreferences(Constants.PREF_FILE);

        // Only writes the default when the key is absent, so a saved choice survives restarts.
        if (!Contains(Constants.SELECTED_CHARACTER_PREF)) {
            PutString(Constants.SELECTED_CHARACTER_PREF, Constants.PAVEL_NAME);
        }
    }

    public void Remove(String prefName) {
        _prefs.remove(prefName);
        _prefs.flush();
    }

    public boolean Contains(String prefName) {
        return _prefs.contains(prefName);
    }

    public void PutString(String prefName, String value) {
        _prefs.putString(prefName, value);
        _prefs.flush();
    }

    public String GetString(String prefName) {
        return _prefs.getString(prefName);
    }

    public void PutInt(String prefName, int value) {
        _prefs.putInteger(prefName, value);
        _prefs.flush();
    }

    /**
     * The libGDX getter returns 0 for a missing key, which is why callers such as
     * GetCurrentLevelIndex check Contains first.
     */
    public int GetInt(String prefName) {
        return _prefs.getInteger(prefName);
    }

    public void PutFloat(String prefName, float value) {
        _prefs.putFloat(prefName, value);
        _prefs.flush();
    }

    public float GetFloat(String prefName) {
        return _prefs.getFloat(prefName);
    }
}
