package com.eric.platty.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.eric.platty.components.core.CameraController;

/**
 * Utility class for input, specifically for transforming the screen coordinates into viewport coordinates.
 * After Update() is called, touchCoordinates holds the last touch position,
 * relative to the center of the viewport.
 */
public class InputUtil {
    public static Vector3 touchCoordinates = new Vector3();

    /**
     * When nothing is touched, touchCoordinates keeps its previous value.
     */
    public static void Update() {
        if (Gdx.input.isTouched()) {
            touchCoordinates.x = Gdx.input.getX();
            touchCoordinates.y = Gdx.input.getY();

            // transform screen coordinates into viewport coordinates centered on the camera.
            touchCoordinates.x *= (CameraController.viewportWidth / CameraController.screenWidth);
            touchCoordinates.y *= (CameraController.viewportHeight / CameraController.screenHeight);

            // This moves the origin to the viewport centre, e.g. x 300 in a 400-wide viewport
            // becomes 100.
            touchCoordinates.x = touchCoordinates.x - CameraController.viewportWidth / 2f;
            touchCoordinates.y = touchCoordinates.y - CameraController.viewportHeight / 2f;

            // Screen y grows downward, so it is negated to make up positive.
            touchCoordinates.y *= -1;
        }

    }
}
