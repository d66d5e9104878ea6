/*
 * Filled by libGDX Json reflection from a projectile file; fields absent from the file keep Java
 * defaults (null, 0, false).
 */
package com.eric.platty.config;

public class ProjectileConfigData {
    public String projectileType;
    public String animationFile;
    public float hitboxHeight;
    public float hitboxWidth;
    public float speed;
    public int projectileDamage;
    public boolean applyGravity;
    public boolean destroyOnCollision;
    public boolean destroyAfterAnimation;
}
