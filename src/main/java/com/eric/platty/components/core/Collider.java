/*
 * Axis-aligned hitbox collision between components. All live colliders sit in one static list:
 * Awake adds them and OnDestroy removes them. On each fixed step, unless paused, a collider tests
 * every other collider whose layer CollisionUtil allows. For each overlap it reports OnCollision
 * when neither side is a trigger and OnTriggerStay otherwise. It reports OnNoCollision when
 * nothing overlapped. Dynamic colliders re-centre their hitbox on their body every step. Static
 * ones instead move their GameObject to the hitbox centre once at Start.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.Platty;
import com.eric.platty.util.CollisionUtil;

import java.util.ArrayList;
import java.util.List;

public class Collider extends Component
{
    /**
     * Shared by every collider in the game; entries stay until OnDestroy removes them.
     */
    public static List<Collider> _colliders = new ArrayList<Collider>();

    public Rectangle hitBox;
    public Vector2 offset;
    public boolean isTrigger;
    public boolean dynamic;

    public CollisionUtil.Layers layer = CollisionUtil.Layers.DEFAULT;

    protected Sprite _debugSprite;

    @Override
    public void Awake()
    {
        gameObject.collider = this;
        _colliders.add(this);

        // Default 100x100 box at the origin until another value is assigned.
        hitBox = new Rectangle(0, 0, 100, 100);
        offset = new Vector2();
    }

    @Override
    public void Start()
    {
        if (!dynamic)
        {
            // Example: hitbox x 10, width 20 and zero offset put the transform at x = 20, the box
            // centre.
            gameObject.transform.SetPosition(hitBox.x + offset.x + (hitBox.width / 2), hitBox.y + offset.y + (hitBox.height / 2));
        }
    }

    @Override
    public void FixedUpdate()
    {
        if (!Platty.GetInstance().IsPaused())
        {
            if (dynamic)
            {
                RecalculateHitboxPosition();
            }
            boolean hasCollided = false;
            // Each collider runs this loop itself, so an overlapping pair is reported once from
            // each side.
            for (int i = 0; i < _colliders.size(); i++)
            {
                Collider collider = _colliders.get(i);
                if (collider != this)
                {
                    if (CollisionUtil.CanCollide(this.layer, collider.layer))
                    {
                        if (collider.hitBox.overlaps(hitBox))
                        {
                            hasCollided = true;
                            // One trigger on either side is enough to make the contact a trigger
                            // stay.
                            if (!collider.isTrigger && !this.isTrigger)
                            {
                                gameObject.OnCollision(collider);
                            }
                            else
                            {
                                gameObject.OnTriggerStay(collider);
                            }
                        }
                    }
                }
            }
            // Also fires when the only overlaps were with layers that cannot collide.
            if (!hasCollided)
            {
                gameObject.OnNoCollision();
            }
        }
    }

    @Override
    public void OnDestroy()
    {
        _colliders.remove(this);
    }

    protected void RecalculateHitboxPosition()
    {
        if (gameObject.rigidbody != null)
        {
            // Example: position (50, 40), offset (0, 5) and a 20x30 box give a corner at (40, 30).
            hitBox.x = gameObject.rigidbody.position.x + offset.x - (hitBox.width / 2);
            hitBox.y = gameObject.rigidbody.position.y + offset.y - (hitBox.height / 2);
        }
        else
        {
            hitBox.x = gameObject.transform.GetPosition().x + offset.x - (hitBox.width / 2);
            hitBox.y = gameObject.transform.GetPosition().y + offset.y - (hitBox.height / 2);
        }
    }
}
