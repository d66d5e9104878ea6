package com.eric.platty.util;

import com.badlogic.gdx.math.Vector2;
import com.eric.platty.GameObject;
import com.eric.platty.components.core.AnimatedSprite;

public class ParticleUtil {
    /**
     * Helper function to create an animated particle, with the name "Particle", at pos.
     * @param animFile File to load and play the "Explode" animation from.
     * @param pos Initial position to spawn the object at.
     * @param spriteOffset Sprite offset to use.
     * @param flipH Whether or not to flip the animation horizontally.
     * @param flipV  Whether or not to flip the animation vertically.
     */
    public static void CreateAnimatedParticle(String animFile, Vector2 pos, Vector2 spriteOffset, boolean flipH, boolean flipV) {
        // Nothing is returned, so the caller holds no reference to the particle.
        GameObject go = new GameObject("Particle");
        AnimatedSprite sprite = go.AddComponent(AnimatedSprite.class);
        // The passed vector is assigned, not copied, so later changes to it move the sprite.
        sprite.offset = spriteOffset;
        sprite.flipHorizontally = flipH;
        sprite.flipVertically = flipV;
        sprite.LoadAnimationsAndTexture(animFile);
        // animFile must define an animation named "Explode".
        sprite.Play("Explode");
        go.transform.SetPosition(pos);
    }
}
