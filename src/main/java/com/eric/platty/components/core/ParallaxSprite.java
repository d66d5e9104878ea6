/*
 * Background sprite stretched to the viewport size and drawn parallaxGridSize times side by side.
 * Each LateUpdate it shifts its local position by a fraction of how far its parent moved, so it
 * drifts relative to the parent and reads as depth.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class ParallaxSprite extends Sprite
{
    public int parallaxGridSize = 1;
    public float verticalParallaxRate = 0.03f;
    public float horizontalParallaxRate = 0.1f;

    private Vector2 _parentLastPos;

    @Override
    public void Render(SpriteBatch batch)
    {
        if (enabled && gameObject.IsEnabledInHeirachy())
        {
            float previousColor = batch.getPackedColor();
            batch.setColor(tint);
            // Sized from the shared camera viewport, so it always covers one screen per tile.
            width = CameraController.viewportWidth;
            height = CameraController.viewportHeight;
            // Bottom left corner
            float xPos = gameObject.transform.GetPosition().x + offset.x - width / 2;
            float yPos = gameObject.transform.GetPosition().y + offset.y - height / 2;
            for (int i = 0; i < parallaxGridSize; i++)
            {
                // Tiles extend to the right of the first copy, one viewport width each.
                batch.draw(_texture, xPos + width * i, yPos, width, height);
            }
            batch.setPackedColor(previousColor);
        }
    }

    @Override
    public void LateUpdate()
    {
        // Needs a parent transform; the first frame records its position, so no shift happens yet.
        if (_parentLastPos == null)
        {
            _parentLastPos = gameObject.transform.GetParent().GetPosition();
        }

        // Example: the parent moves 10 right, diff.x is -10, and at rate 0.1 the local x drops by
        // 1, so the sprite moves 9 in world space.
        Vector2 diff = _parentLastPos.cpy().sub(gameObject.transform.GetParent().GetPosition());

        Vector2 currentPos = gameObject.transform.GetLocalPosition();
        gameObject.transform.SetLocalPosition(currentPos.x + diff.x * horizontalParallaxRate, currentPos.y + diff.y * verticalParallaxRate);

        _parentLastPos = gameObject.transform.GetParent().GetPosition();
    }
}
