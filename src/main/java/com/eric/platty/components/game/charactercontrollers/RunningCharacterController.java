/*
 * Controller for auto-running characters. It keeps horizontal speed near targetHorizontalSpeed,
 * handles jumps with a grace timer, a buffer timer and a per-landing jump count, and bounces off
 * walls. Four child sensor objects report collisions through CollisionNotifier to the inner sensor
 * classes. Those classes push the rigidbody out of the hit box and call HitGround, HitCeiling or
 * BounceOffWall. SetupSensors must be called for any collision response, and Start requires the
 * character's animator to be a RunningCharacterAnimator.
 */
package com.eric.platty.components.game.charactercontrollers;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.GameObject;
import com.eric.platty.Platty;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.Rigidbody;
import com.eric.platty.components.game.BreakableWall;
import com.eric.platty.components.game.CollisionCallback;
import com.eric.platty.components.game.CollisionNotifier;
import com.eric.platty.components.game.animators.RunningCharacterAnimator;
import com.eric.platty.util.CollisionUtil;
import com.eric.platty.util.Constants;
import com.eric.platty.util.Event;
import com.eric.platty.util.ParticleUtil;
import com.eric.platty.util.PhysicsTimer;

import java.util.ArrayList;
import java.util.List;

public class RunningCharacterController extends CharacterController {
    /**
     * Shared by all instances. Entries are added in Awake and removed in OnDestroy, so the list
     * holds controllers that have woken and not yet been destroyed.
     */
    public static List<RunningCharacterController> runningCharacterControllers = new ArrayList<RunningCharacterController>();

    public boolean grounded;
    /**
     * Compared with the count of jumps since the last landing. With the default 1, after one jump
     * from the ground the count alone no longer allows another.
     */
    public int maxJumpsWithoutLanding = 1;
    public Event jumpEvent = new Event();
    public Event directionSwitchEvent = new Event();
    public float targetHorizontalSpeed = 200;
    public float effectRadiusBuffer = 16;
    /**
     * Copied just before a ground or ceiling hit zeroes the vertical velocity, so it keeps the
     * speed at impact.
     */
    public Vector2 velocityBeforeVerticalCollision = new Vector2();

    /**
     * Reset to 0 on landing, and raised by each jump and by running off a ledge.
     */
    private float _jumpsTakenWithoutLanding;
    private float _bounceVerticalVelocityBoost = 100;
    private RunningCharacterAnimator _runningAnimator;
    /**
     * Started in LeftGround. While it runs, TryJump still allows a jump after running off an edge.
     */
    private PhysicsTimer _jumpGraceTimer = new PhysicsTimer(Constants.JUMP_GRACE_TIME, false);
    /**
     * Started when TryJump refuses a jump. If the character is grounded before it expires,
     * FixedUpdate performs the jump.
     */
    private PhysicsTimer _jumpBufferTimer = new PhysicsTimer(Constants.JUMP_BUFFER_TIME, false);
    private float _jumpVelocity = 200;
    /**
     * Applied once per FixedUpdate. For example, going from 150 to a target of 200 takes 50 steps.
     */
    private float _acceleration = 1;

    @Override
    public void Awake() {
        super.Awake();

        runningCharacterControllers.add(this);

        // A rigidbody is needed before its velocity is set below.
        if (gameObject.rigidbody == null) {
            gameObject.AddComponent(Rigidbody.class);
        }

        // Every running character starts moving right at full target speed.
        gameObject.rigidbody.velocity.x = targetHorizontalSpeed;
    }

    @Override
    public void Start() {
        super.Start();

        // The cast throws if the character's animator is any other Animator type.
        _runningAnimator = (RunningCharacterAnimator) _character.GetAnimator();
        // The animator uses this as the reference speed for scaling the run animation.
        _runningAnimator.targetSpeed = targetHorizontalSpeed;
    }

    public void SetupSensors(float maxX, float topLength, float bottomLength) {
        // Both side sensors are as tall as the longer of the two vertical sensors.
        float maxY = Math.max(topLength, bottomLength);

        // Each sensor sits half its length toward its side. For example, a topLength of 8 puts the
        // top sensor 4 units above the character.
        CreateSensor(
            Constants.TOP_SENSOR_NAME,
            new Vector2(0, topLength / 2),
            new Rectangle(0, 0, maxX, topLength),
            new TopSensor(this),
            CollisionUtil.Layers.VERTICAL_SENSORS
        );

        CreateSensor(
            Constants.BOTTOM_SENSOR_NAME,
            new Vector2(0, -bottomLength / 2),
            new Rectangle(0, 0, maxX, bottomLength),
            new BottomSensor(this),
            CollisionUtil.Layers.VERTICAL_SENSORS
        );

        CreateSensor(
            Constants.LEFT_SENSOR_NAME,
            new Vector2(-maxX / 2, 0),
            new Rectangle(0, 0, maxX, maxY),
            new LeftSensor(this),
            CollisionUtil.Layers.HORIZONTAL_SENSORS
        );

        CreateSensor(
            Constants.RIGHT_SENSOR_NAME,
            new Vector2(maxX / 2, 0),
            new Rectangle(0, 0, maxX, maxY),
            new RightSensor(this),
            CollisionUtil.Layers.HORIZONTAL_SENSORS
        );

        // A trigger on the FOOT_SENSOR layer, 1.5 times the sensor size and shifted 8 units down.
        // With maxX 16, topLength 8 and bottomLength 10, it is 24 by 15.
        Collider footCollider = gameObject.AddComponent(Collider.class);
        footCollider.hitBox = new Rectangle(
            0,
            0,
            maxX * 1.5F,
            maxY * 1.5F
        );
        footCollider.offset = new Vector2(0, -8);
        footCollider.dynamic = true;
        footCollider.isTrigger = true;
        footCollider.layer = CollisionUtil.Layers.FOOT_SENSOR;
    }

    /**
     * Parenting keeps the sensor moving with the character. The given rectangle becomes the
     * collider's hitBox as is.
     */
    private void CreateSensor(String sensorName, Vector2 localPosition, Rectangle colliderDimensions, CollisionCallback collisionCallback, CollisionUtil.Layers layer) {
        GameObject sensor = new GameObject(sensorName);
        sensor.transform.SetParent(gameObject.transform);
        sensor.transform.SetLocalPosition(localPosition);

        Collider collider = sensor.AddComponent(Collider.class);
        collider.dynamic = true;
        collider.hitBox = colliderDimensions;
        collider.layer = layer;

        CollisionNotifier notifier = sensor.AddComponent(CollisionNotifier.class);
        notifier.collisionCallback = collisionCallback;
    }

    public void HitCeiling() {
        // Velocity is recorded before the vertical part is zeroed.
        UpdateVerticalVelocityBeforeCollision();

        gameObject.rigidbody.velocity.y = 0;
    }

    /**
     * Landing resets the jump count and plays the land animation. It also turns gravity off so the
     * body rests at its snapped height; LeftGround or Jump turns gravity back on.
     */
    public void HitGround() {
        grounded = true;
        _jumpsTakenWithoutLanding = 0;
        _runningAnimator.Land();
        UpdateVerticalVelocityBeforeCollision();

        gameObject.rigidbody.useGravity = false;
        gameObject.rigidbody.velocity.y = 0;
    }

    private void UpdateVerticalVelocityBeforeCollision() {
        velocityBeforeVerticalCollision.x = gameObject.rigidbody.velocity.x;
        velocityBeforeVerticalCollision.y = gameObject.rigidbody.velocity.y;
    }

    /**
     * Acts only on the first call after being grounded. Running off an edge counts as one jump and
     * starts the grace timer.
     */
    public void LeftGround() {
        if (grounded) {
            grounded = false;
            _jumpsTakenWithoutLanding += 1;
            gameObject.rigidbody.useGravity = true;
            _jumpGraceTimer.Start();
        }
    }

    public void TryJump() {
        // No jumps are allowed once the level is complete.
        if (Platty.GetInstance().GetGameScreen().IsComplete()) {
            return;
        }

        // Example: after running off a ledge the count is 1. While the grace timer runs the jump
        // is allowed and the count becomes 2.
        if (
            grounded
            || !_jumpGraceTimer.Expired()
            || _jumpsTakenWithoutLanding < maxJumpsWithoutLanding
        ) {
            _jumpsTakenWithoutLanding += 1;
            Jump();
        }
        else {
            _jumpBufferTimer.Start();
        }

    }

    protected void Jump() {
        // Clearing grounded here means the following LeftGround call does nothing, so a ground
        // jump adds only one to the count and does not start the grace timer.
        grounded = false;
        gameObject.rigidbody.useGravity = true;
        gameObject.rigidbody.velocity.y = _jumpVelocity;
        _character.PlaySound(Constants.JUMP_SOUND);

        jumpEvent.Call();
    }

    public void BounceOffWall() {
        // Reversing x keeps its magnitude, and Accelerate then eases it toward the target in the
        // new direction.
        gameObject.rigidbody.velocity.x = -gameObject.rigidbody.velocity.x;

        /* Give a little boost to velocity when bouncing in the air */
        if (!grounded) {
            // _bounceVerticalVelocityBoost is added on top of the current vertical velocity.
            gameObject.rigidbody.velocity.y += _bounceVerticalVelocityBoost;
        }

        _character.PlaySound(Constants.BOUNCE_SOUND);
    }

    @Override
    public void OnNoCollision() {
        // A step with no collisions is treated as leaving the ground.
        LeftGround();
    }

    @Override
    public void FixedUpdate() {
        // A buffered jump fires on the first grounded fixed step and is then expired, so it fires
        // at most once.
        if (grounded && !_jumpBufferTimer.Expired()) {
            TryJump();
            _jumpBufferTimer.Expire();
        }

        Accelerate();
    }

    /**
     * Nudges horizontal speed by _acceleration toward the target on whichever side it is already
     * moving; zero velocity is left alone. For example, with a target of 200, a velocity of -203
     * becomes -202.
     */
    private void Accelerate() {
        if (gameObject.rigidbody.velocity.x > 0) {
            if (gameObject.rigidbody.velocity.x < targetHorizontalSpeed) {
                gameObject.rigidbody.velocity.x += _acceleration;
            }
            else if (gameObject.rigidbody.velocity.x > targetHorizontalSpeed) {
                gameObject.rigidbody.velocity.x -= _acceleration;
            }
        }
        else if (gameObject.rigidbody.velocity.x < 0) {
            if (gameObject.rigidbody.velocity.x > -targetHorizontalSpeed) {
                gameObject.rigidbody.velocity.x -= _acceleration;
            }
            else if (gameObject.rigidbody.velocity.x < -targetHorizontalSpeed) {
                gameObject.rigidbody.velocity.x += _acceleration;
            }
        }
    }

    @Override
    public void OnDeath() {
        gameObject.Destroy();

        // The blood particle follows the dominant axis of velocity. For example, (-150, 40) is
        // horizontal and moving left, so it uses the right-shooting offset with the first flag
        // set.
        if (Math.abs(gameObject.rigidbody.velocity.x) > Math.abs(gameObject.rigidbody.velocity.y)) {
            if (gameObject.rigidbody.velocity.x < 0) {
                ParticleUtil.CreateAnimatedParticle(Constants.BLOOD_DIAGONAL_ANIMATION_CONFIG_FILE, gameObject.transform.GetPosition(), Constants.SHOOT_RIGHT_BLOOD_OFFSET, true, false);
            }
            else {
                ParticleUtil.CreateAnimatedParticle(Constants.BLOOD_DIAGONAL_ANIMATION_CONFIG_FILE, gameObject.transform.GetPosition(), Constants.SHOOT_LEFT_BLOOD_OFFSET, false, false);
            }
        }
        else {
            if (gameObject.rigidbody.velocity.y < 0) {
                ParticleUtil.CreateAnimatedParticle(Constants.BLOOD_VERTICAL_ANIMATION_CONFIG_FILE, gameObject.transform.GetPosition(), Constants.VERTICAL_BLOOD_OFFSET, false, false);
            }
            else {
                // cpy keeps the shared offset constant from being negated.
                ParticleUtil.CreateAnimatedParticle(Constants.BLOOD_VERTICAL_ANIMATION_CONFIG_FILE, gameObject.transform.GetPosition(), Constants.VERTICAL_BLOOD_OFFSET.cpy().scl(-1), false, true);
            }
        }
    }

    @Override
    public void OnDestroy() {
        super.OnDestroy();

        runningCharacterControllers.remove(this);
    }

    /**
     * Holds the controller whose rigidbody the subclasses move. The class is an inner class, so
     * subclasses can also reach the enclosing controller's members.
     */
    public class Sensor {
        protected RunningCharacterController _controller;

        public Sensor(RunningCharacterController controller) {
            _controller = controller;
        }
    }

    /**
     * Lands only while falling, and only if the previous position was above the top of the other
     * hit box, so side or underside overlaps are ignored. A BreakableWall counts only while it has
     * hits left for this controller.
     */
    public class BottomSensor extends Sensor implements CollisionCallback {
        public BottomSensor(RunningCharacterController controller) {
            super(controller);
        }

        @Override
        public void HandleCollision(Collider collider, Collider other) {
            BreakableWall wall = other.gameObject.GetComponent(BreakableWall.class);

            if ((
                wall == null
                || wall.HasHitsLeft(_controller)
            )
            && _controller.gameObject.rigidbody.velocity.y < 0
            && _controller.gameObject.rigidbody.previousPosition.y > other.hitBox.y + other.hitBox.height) {
                Vector2 adjustedPosition = _controller.gameObject.rigidbody.position.cpy();
                // Places the body on top of the other hit box. For example, with other at y 100
                // and height 16 and a sensor 10 tall, y becomes 126.
                adjustedPosition.y = other.hitBox.y + other.hitBox.height + collider.hitBox.height;
                // A changed copy is assigned instead of editing the position vector in place.
                _controller.gameObject.rigidbody.position = adjustedPosition;
                _controller.HitGround();
            }
        }
    }

    /**
     * Hits only while rising, and only if the previous position was below the other hit box's
     * bottom edge.
     */
    public class TopSensor extends Sensor implements CollisionCallback {
        public TopSensor(RunningCharacterController controller) {
            super(controller);
        }

        @Override
        public void HandleCollision(Collider collider, Collider other) {
            BreakableWall wall = other.gameObject.GetComponent(BreakableWall.class);

            if ((
                wall == null
                || wall.HasHitsLeft(_controller)
            )
            && _controller.gameObject.rigidbody.velocity.y > 0
            && _controller.gameObject.rigidbody.previousPosition.y < other.hitBox.y) {
                Vector2 adjustedPosition = _controller.gameObject.rigidbody.position.cpy();
                // For example, with other at y 200 and a sensor 8 tall, y becomes 192.
                adjustedPosition.y = other.hitBox.y - collider.hitBox.height;
                _controller.gameObject.rigidbody.position = adjustedPosition;
                _controller.HitCeiling();
            }
        }
    }

    /**
     * Bounces only while moving right, and only if the previous position was left of the other hit
     * box's left edge.
     */
    public class RightSensor extends Sensor implements CollisionCallback {
        public RightSensor(RunningCharacterController controller) {
            super(controller);
        }

        @Override
        public void HandleCollision(Collider collider, Collider other) {
            BreakableWall wall = other.gameObject.GetComponent(BreakableWall.class);

            if ((
                wall == null
                || wall.HasHitsLeft(_controller)
            )
            && _controller.gameObject.rigidbody.velocity.x > 0
            && _controller.gameObject.rigidbody.previousPosition.x < other.hitBox.x) {
                Vector2 adjustedPosition = _controller.gameObject.rigidbody.position.cpy();
                adjustedPosition.x = other.hitBox.x - collider.hitBox.width;
                _controller.gameObject.rigidbody.position = adjustedPosition;
                _controller.BounceOffWall();
                // Fires the enclosing controller's event, which is the same controller because
                // SetupSensors passes this.
                directionSwitchEvent.Call();
            }
        }
    }

    /**
     * Bounces only while moving left, and only if the previous position was right of the other hit
     * box's right edge.
     */
    public class LeftSensor extends Sensor implements CollisionCallback {
        public LeftSensor(RunningCharacterController controller) {
            super(controller);
        }

        @Override
        public void HandleCollision(Collider collider, Collider other) {
            BreakableWall wall = other.gameObject.GetComponent(BreakableWall.class);

            if ((
                wall == null
                || wall.HasHitsLeft(_controller)
            )
            && _controller.gameObject.rigidbody.velocity.x < 0
            && _controller.gameObject.rigidbody.previousPosition.x > other.hitBox.x + other.hitBox.width) {
                Vector2 adjustedPosition = _controller.gameObject.rigidbody.position.cpy();
                // For example, with other at x 64 and width 32 and a sensor 16 wide, x becomes
                // 112.
                adjustedPosition.x = other.hitBox.x + other.hitBox.width + collider.hitBox.width;
                _controller.gameObject.rigidbody.position = adjustedPosition;
                _controller.BounceOffWall();
                directionSwitchEvent.Call();
            }
        }
    }

}
