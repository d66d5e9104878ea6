package com.eric.platty.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.eric.platty.Platty;
import com.eric.platty.ads.EmptyAdCallback;
import com.eric.platty.util.Constants;

/**
 * Desktop start. Nothing shows ads here, so the game gets the empty ad callback.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(Constants.GAME_NAME);
        new Lwjgl3Application(new Platty(new EmptyAdCallback()), config);
    }
}
