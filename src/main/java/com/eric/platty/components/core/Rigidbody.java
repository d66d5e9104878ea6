/*
 * Point-mass body integrated on each fixed physics step. It stores its previous position and
 * velocity, applies gravity if enabled, moves by the new velocity and writes the result to the
 * transform.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.math.Vector2;
import com.eric.platty.Physics;

public class Rigidbody extends Component
{
    /**
     * Static, so changing it affects every body.
     */
    public static float gravityAcceleration = 600;

    public Vector2 velocity;
    public Vector2 previousVelocity;
    public Vector2 position;
    public Vector2 previousPosition;
    public boolean useGravity = true;
    public boolean updatePreviousPositionAndVelocity = true;

    @Override
    public void Awake()
    {
        gameObject.rigidbody = this;
        previousVelocity = new Vector2();
        velocity = new Vector2();
        previousPosition = new Vector2();
        position = gameObject.transform.GetPosition();
    }

    @Override
    public void Start()
    {
        // Starts equal to the current position so the first step has a valid previous value.
        previousPosition = position.cpy();
    }

    @Override
    public void FixedUpdate()
    {
        if (updatePreviousPositionAndVelocity)
        {
            previousPosition.x = position.x;
            previousPosition.y = position.y;
            previousVelocity.x = velocity.x;
            previousVelocity.y = velocity.y;
        }

        if (useGravity)
        {
            // Example: with a step of 1/60, a body at rest gains -10 of y velocity and then moves
            // down about 0.17 in the same step.
            velocity.y -= gravityAcceleration * Physics.GetCurrentStep();
        }
        position.add(velocity.cpy().scl((float)Physics.GetCurrentStep()));
        gameObject.transform.SetPosition(position);
    }

    public void ApplyImpulse(Vector2 direction, float impulseForce)
    {
        // nor and scl change the caller's vector in place; direction (3, 4) with force 10 becomes
        // (6, 8). A zero direction stays zero and adds nothing.
        Vector2 normDirection = direction.nor().scl(impulseForce);
        velocity.add(normDirection);
    }
}
