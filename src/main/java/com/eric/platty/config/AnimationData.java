/*
 * One named animation: seconds per frame, the frame numbers in play order, and the loop and
 * ignorePause flags read from JSON. The frames array is stored without copying.
 */
package com.eric.platty.config;

public class AnimationData {
    public String name;
    public float secondsPerFrame;
    public int[] frames;
    public boolean loop;
    public boolean ignorePause;

    public AnimationData(String name, float secondsPerFrame, int[] frames, boolean loop, boolean ignorePause) {
        this.name = name;
        this.secondsPerFrame = secondsPerFrame;
        this.frames = frames;
        this.loop = loop;
        this.ignorePause = ignorePause;
    }
}
