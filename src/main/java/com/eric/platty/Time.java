/*
 * Keeps two clocks that each Update advances by the physics delta: one stops while the game is
 * paused, the other always runs.
 */
package com.eric.platty;

public class Time {
    private static float currentTime;
    public static float GetTime() { return currentTime; }

    private static float currentTimeIgnorePause;
    public static float GetTimeIgnorePause() { return currentTimeIgnorePause; }

    public static void Update() {
        if (!Platty.GetInstance().IsPaused()) {
            currentTime += Physics.GetDeltaTime();
        }

        currentTimeIgnorePause += Physics.GetDeltaTime();
    }
}
