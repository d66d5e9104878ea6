/*
 * Sorts sprites into a background list, a foreground list or a depth layer, and draws each group
 * with its own SpriteBatch using the camera's combined matrix. Layers are made on demand and kept
 * in ascending depth order. Each of the three render methods draws only its own group, so callers
 * decide how the groups stack by the order of their calls.
 */
package com.eric.platty;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.eric.platty.components.core.Sprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpriteManager {
    private static SpriteManager _instance;

    public static SpriteManager GetInstance() {
        if (_instance == null) {
            _instance = new SpriteManager();
        }

        return _instance;
    }

    private List<SpriteLayer> _spriteLayers;
    private List<Sprite> _backgroundSprites;
    private List<Sprite> _foregroundSprites;

    private SpriteBatch _batch;
    private SpriteBatch _backgroundBatch;
    private SpriteBatch _foregroundBatch;

    public SpriteManager() {
        _spriteLayers = new ArrayList<SpriteLayer>();
        _backgroundSprites = new ArrayList<Sprite>();
        _foregroundSprites = new ArrayList<Sprite>();

        _batch = new SpriteBatch();
        _backgroundBatch = new SpriteBatch();
        _foregroundBatch = new SpriteBatch();
    }

    /**
     * The background flag wins over the foreground flag, and renderDepth is ignored for both of
     * those lists.
     */
    public void AddSprite(int renderDepth, Sprite sprite) {
        if (sprite.backgroundSprite) {
            _backgroundSprites.add(sprite);
        }

        else if (sprite.foregroundSprite) {
            _foregroundSprites.add(sprite);
        }

        else {
            SpriteLayer layer = GetSpriteLayer(renderDepth);

            if (layer == null) {
                layer = new SpriteLayer(renderDepth);
                _spriteLayers.add(layer);
                // Resorted after each new layer so Render draws in depth order: existing depths 0
                // and 3 plus a new 1 become 0, 1, 3.
                Collections.sort(_spriteLayers);
            }

            layer.AddSprite(sprite);
        }
    }

    /**
     * renderDepth must match the one used when the sprite was added, or it stays in its layer.
     * Layers left empty are kept.
     */
    public void RemoveSprite(int renderDepth, Sprite sprite) {
        if (sprite.backgroundSprite) {
            _backgroundSprites.remove(sprite);
        }

        else if (sprite.foregroundSprite) {
            _foregroundSprites.remove(sprite);
        }

        else {
            SpriteLayer layer = GetSpriteLayer(renderDepth);

            if (layer != null) {
                layer.RemoveSprite(sprite);
            }
        }
    }

    public void RenderBackgroundSprites() {
        // GetCameraController creates a camera on demand, so this check passes once a camera can
        // be built.
        if (Platty.GetInstance().GetCameraController() != null) {
            _backgroundBatch.setProjectionMatrix(Platty.GetInstance().GetCameraController().camera.combined);

            _backgroundBatch.begin();

            for (Sprite sprite : _backgroundSprites) {
                sprite.Render(_backgroundBatch);
            }

            _backgroundBatch.end();
        }
    }

    public void RenderForegroundSprites() {
        if (Platty.GetInstance().GetCameraController() != null) {
            _foregroundBatch.setProjectionMatrix(Platty.GetInstance().GetCameraController().camera.combined);

            _foregroundBatch.begin();

            for (Sprite sprite : _foregroundSprites) {
                sprite.Render(_foregroundBatch);
            }

            _foregroundBatch.end();
        }
    }

    public void Render() {
        if (Platty.GetInstance().GetCameraController() != null) {
            _batch.setProjectionMatrix(Platty.GetInstance().GetCameraController().camera.combined);

            _batch.begin();

            // Layers are drawn in list order, so a higher depth is drawn later and on top.
            for (int i = 0; i < _spriteLayers.size(); ++i) {
                SpriteLayer layer = _spriteLayers.get(i);
                layer.Render(_batch);
            }

            _batch.end();
        }
    }

    /**
     * Linear search by exact depth; returns null when no layer has it yet.
     */
    private SpriteLayer GetSpriteLayer(int depth) {
        SpriteLayer rval = null;

        for (SpriteLayer layer : _spriteLayers) {
            if (layer.getDepthValue() == depth) {
                rval = layer;
                break;
            }
        }

        return rval;
    }

    /**
     * Destroys the owning game objects; this method does not clear the list itself. Each sprite
     * leaves the list as it is destroyed, so the walk goes from the end.
     */
    public void DestroyBackgroundSprites() {
        for (int i = _backgroundSprites.size() - 1; i >= 0; --i) {
            _backgroundSprites.get(i).gameObject.Destroy();
        }
    }
}
