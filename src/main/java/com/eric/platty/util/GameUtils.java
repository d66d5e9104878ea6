package com.eric.platty.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.eric.platty.Platty;
import com.eric.platty.Prefs;
import com.eric.platty.components.core.CameraController;

/**
 * Utility class for various functions.
 */
public class GameUtils {
    /**
     * Any stored value other than the Lukas name, including Pavel or an unknown value, selects the
     * default player config.
     */
    public static String GetPlayerAnimationConfigFile() {
        return Prefs.GetInstance().GetString(Constants.SELECTED_CHARACTER_PREF).equals(Constants.PAVEL_NAME) ?
                Constants.PLAYER_CHARACTER_ANIMATION_CONFIG_FILE :
                Prefs.GetInstance().GetString(Constants.SELECTED_CHARACTER_PREF).equals(Constants.LUKAS_NAME) ?
                        Constants.LUKAS_CHARACTER_ANIMATION_CONFIG_FILE :
                        Constants.PLAYER_CHARACTER_ANIMATION_CONFIG_FILE;
    }

    /**
     * Helper function to draw a filled rectangle over the whole screen.
     * Very useful when operating under a parallax background, so that you don't
     * have to figure something else out for covering a whole screen with a solid color.
     * @param renderer ShapeRenderer to draw the rectangle on.
     * @param color Color to set the rectangle to.
     */
    public static void DrawScreenRectangle(ShapeRenderer renderer, Color color) {
        // Blending must be on for the colour's alpha to take effect; it is switched off again
        // after end().
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        CameraController cc = Platty.GetInstance().GetCameraController();
        renderer.setProjectionMatrix(cc.camera.combined);
        renderer.begin(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(color);
        // The rectangle is centred on the camera object. For a 400x240 viewport at (100, 50), it
        // spans x -100 to 300 and y -70 to 170.
        renderer.rect(
                cc.gameObject.transform.GetPosition().x - CameraController.viewportWidth / 2f,
                cc.gameObject.transform.GetPosition().y - CameraController.viewportHeight / 2f,
                CameraController.viewportWidth,
                CameraController.viewportHeight
        );
        renderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }
}
