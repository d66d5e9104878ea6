/*
 * Holds the sprites that share one render depth and draws them in the order they were added.
 * Layers order by depth, lowest first, so lower depths are drawn earlier and end up underneath.
 */
package com.eric.platty;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.eric.platty.components.core.Sprite;

import java.util.ArrayList;
import java.util.List;

public class SpriteLayer implements Comparable<SpriteLayer> {
    private List<Sprite> _sprites;

    private int _depthValue;
    public int getDepthValue() { return _depthValue; }

    public SpriteLayer(int renderDepth) {
        _sprites = new ArrayList<>();
        _depthValue = renderDepth;
    }

    @Override
    public int compareTo(SpriteLayer o) {
        // Depth 2 against 5 gives -3, so the depth-2 layer sorts first.
        return _depthValue - o.getDepthValue();
    }

    public void AddSprite(Sprite sprite) {
        _sprites.add(sprite);
    }

    public void RemoveSprite(Sprite sprite) {
        // Removes the first matching entry only, so a sprite added twice stays once.
        _sprites.remove(sprite);
    }

    public void Render(SpriteBatch batch) {
        for (Sprite sprite : _sprites) {
            sprite.Render(batch);
        }
    }
}
