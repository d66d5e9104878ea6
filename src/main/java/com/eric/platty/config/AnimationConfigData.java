/*
 * Holds one sprite sheet's layout as read by AnimationConfig: the image file, how many frames fit
 * across the sheet, the overall sprite size, the per-frame size and the list of named animations.
 * The constructor takes heights before widths. The animations list starts empty and is filled
 * after construction.
 */
package com.eric.platty.config;

import java.util.ArrayList;
import java.util.List;

public class AnimationConfigData {
    public List<AnimationData> animations = new ArrayList<AnimationData>();
    public String spriteFile;
    public int spriteSheetWidthInFrames;
    public int spriteHeight;
    public int spriteWidth;
    public int frameHeight;
    public int frameWidth;

    public AnimationConfigData(String spriteFile, int spriteSheetWidthInFrames, int spriteHeight, int spriteWidth, int frameHeight, int frameWidth) {
        this.spriteFile = spriteFile;
        this.spriteSheetWidthInFrames = spriteSheetWidthInFrames;
        this.spriteHeight = spriteHeight;
        this.spriteWidth = spriteWidth;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
    }
}
