/*
 * Draws a texture centred on its game object's world position, using an offset, a size, flip flags
 * and a tint. Textures are loaded once per path and shared through a static cache, which is filled
 * with the preload paths when the class first initializes. Awake sets the defaults, and Start
 * registers the sprite with SpriteManager under renderDepth. OnDestroy removes it under the
 * current renderDepth, so removal matches registration only if the depth has not changed since
 * Start.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.SpriteManager;
import com.eric.platty.util.Constants;

import java.util.HashMap;
import java.util.Map;

public class Sprite extends Component
{
    protected Texture _texture;

    public int renderDepth;
    public float width;
    public float height;
    public boolean flipHorizontally;
    public boolean flipVertically;
    public boolean foregroundSprite;
    public boolean backgroundSprite;
    public Vector2 offset;
    public Color tint;

    /**
     * Shared by every Sprite, so all sprites using one path draw the same Texture instance.
     */
    private static Map<String, Texture> loadedTextures = new HashMap<>();
    /**
     * Runs when the class is first initialized. Creating a libGDX Texture needs the application
     * and its GL context to be running by then.
     */
    static
    {
        for(String path : Constants.PRELOAD_TEXTURES)
            LoadOrGetTexture(path);
    }
    /**
     * Asking twice for the same path returns the cached instance and does not load the file again.
     */
    private static Texture LoadOrGetTexture(String texturePath)
    {
        Texture texture;
        if (loadedTextures.containsKey(texturePath))
            texture = loadedTextures.get(texturePath);
        else
        {
            texture = new Texture(Gdx.files.internal(texturePath));
            loadedTextures.put(texturePath, texture);
        }

        return texture;
    }

    public Texture GetTexture()
    {
        return _texture;
    }

    @Override
    public void Awake()
    {
        renderDepth = Constants.DEFAULT_RENDER_DEPTH;
        tint = Color.WHITE;
        offset = new Vector2();
    }

    @Override
    public void Start()
    {
        SpriteManager.GetInstance().AddSprite(renderDepth, this);
    }

    public void Render(SpriteBatch batch)
    {
        // Skips the draw when no texture is set yet, or when this component or any ancestor object
        // is disabled.
        if (_texture == null || !enabled || !gameObject.IsEnabledInHeirachy())
            return;

        // The batch colour is saved here and restored after the draw, so the tint affects only
        // this sprite.
        float previousColor = batch.getPackedColor();
        batch.setColor(tint);
        // Subtracting half the size centres the quad. For example, x 100, offset 0 and width 32
        // give a left edge of 84. The whole texture region is scaled to width by height.
        batch.draw(_texture, gameObject.transform.GetPosition().x + offset.x - width / 2, gameObject.transform.GetPosition().y + offset.y - height / 2, width, height, 0, 0, _texture.getWidth(), _texture.getHeight(), flipHorizontally, flipVertically);
        batch.setPackedColor(previousColor);
    }

    @Override
    public void OnDestroy()
    {
        SpriteManager.GetInstance().RemoveSprite(renderDepth, this);
    }

    public void SetTexturePath(String texturePath)
    {
        // A null or empty path leaves the current texture in place.
        if (texturePath == null || texturePath.isEmpty())
            return;

        _texture = LoadOrGetTexture(texturePath);

        // A size of zero means unset and takes the texture's size, so a 64x32 texture gives 64 by
        // 32. A size set earlier is kept, even if a later path has a different size.
        if (width == 0)
            width = _texture.getWidth();
        if (height == 0)
            height = _texture.getHeight();
    }
}
