/*
 * One parallax background layer: sprite file, horizontal and vertical scroll rates, offsets and
 * grid size.
 */
package com.eric.platty.config;

public class ParallaxConfig {
    public String spriteFilePath;
    public float horizontalScrollRate;
    public float verticalScrollRate;
    public float offsetX;
    public float offsetY;
    public int parallaxGridSize;
}
