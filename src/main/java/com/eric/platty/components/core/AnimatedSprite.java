/*
 * Sprite that plays named frame animations cut from one sprite sheet. A config gives the sheet
 * file, the display size and, for each animation, a list of frame indices. These are sliced into
 * texture regions and stored by animation name. Play selects and restarts one animation and fires
 * animationEvent. Update advances only that animation, and Render draws its current frame centred
 * on the transform plus offset, tinted, then restores the batch colour.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.eric.platty.config.AnimationConfig;
import com.eric.platty.config.AnimationConfigData;
import com.eric.platty.config.AnimationData;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;
import com.eric.platty.util.Event;

import java.util.HashMap;

public class AnimatedSprite extends Sprite
{
    public Event animationEvent = new Event();

    /**
     * Keyed by animation name; a later animation with the same name replaces the earlier one.
     */
    private HashMap<String, Animation> _animations = new HashMap<String, Animation>();
    private String _currentAnimation;

    public String GetCurrentAnimation()
    {
        return _currentAnimation;
    }

    @Override
    public void Update()
    {
        if (_currentAnimation != null)
        {
            _animations.get(_currentAnimation).Update();
        }
    }

    @Override
    public void Render(SpriteBatch batch)
    {
        // Draws nothing until some animation has been played.
        if (_currentAnimation != null && enabled && gameObject.IsEnabledInHeirachy())
        {
            float previousColor = batch.getPackedColor();
            batch.setColor(tint);
            TextureRegion region = _animations.get(_currentAnimation).GetCurrentTextureRegion();
            // flip toggles, so XOR sets the region's flip state to match the flags: a region
            // already flipped with flipHorizontally false gets toggled back, one flipped with the
            // flag true is left alone.
            region.flip(region.isFlipX() ^ flipHorizontally, region.isFlipY() ^ flipVertically);
            batch.draw(
                region,
                gameObject.transform.GetPosition().x + offset.x - width / 2,
                gameObject.transform.GetPosition().y + offset.y - height / 2,
                width,
                height
            );
            // Restores the batch colour so the tint does not carry over to later draws.
            batch.setPackedColor(previousColor);
        }
    }

    public void Play(String name)
    {
        Play(name, null);
    }

    public void Play(String name, Callback callback)
    {
        // Unknown names are ignored: the current animation stays and no event fires.
        if (_animations.containsKey(name))
        {
            _currentAnimation = name;
            _animations.get(name).Play(callback);
            // Fires on every successful Play, including replaying the animation already current.
            animationEvent.Call();
        }
    }

    public void LoadAnimationsAndTexture(String animConfigFile)
    {
        AnimationConfigData config = AnimationConfig.GetAnimations(animConfigFile);
        LoadAnimationsAndTexture(config);
    }

    public void LoadAnimationsAndTexture(AnimationConfigData config)
    {
        // Sets the texture path first, since the frames below are cut from _texture.
        SetTexturePath(Constants.SPRITE_FOLDER + config.spriteFile);
        width = config.spriteWidth;
        height = config.spriteHeight;

        for (AnimationData animData : config.animations)
        {
            Animation anim = new Animation(animData.name, animData.secondsPerFrame, animData.loop, animData.ignorePause);
            for (int i = 0; i < animData.frames.length; i++)
            {
                int frameNumber = animData.frames[i];
                // Frame indices run row by row from the top-left of the sheet; with 8 frames per
                // row, frame 10 is column 2, row 1.
                int frameX = frameNumber % config.spriteSheetWidthInFrames;
                int frameY = frameNumber / config.spriteSheetWidthInFrames;
                anim.AddTextureRegion(new TextureRegion(
                    _texture,
                    frameX * config.frameWidth,
                    frameY * config.frameHeight,
                    config.frameWidth,
                    config.frameHeight
                ));
            }
            AddAnimation(anim);
        }
    }

    private void AddAnimation(Animation anim)
    {
        _animations.put(anim.GetName(), anim);
    }

    public Animation GetAnimation(String name)
    {
        return _animations.get(name);
    }
}
