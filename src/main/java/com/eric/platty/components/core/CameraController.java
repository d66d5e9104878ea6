/*
 * Camera follow component that moves its own GameObject, through a Rigidbody without gravity,
 * toward a target transform and places an OrthographicCamera there each LateUpdate. On each fixed
 * step it eases toward the target. When the target has a rigidbody, the horizontal aim leads ahead
 * in the direction of travel, by up to half the viewport width at full speed. The horizontal
 * easing rate starts low, ramps up over time and drops back when the target's
 * RunningCharacterController switches direction. Before the camera is placed, its position is
 * clamped so the view stays inside the current level's size. Resize fixes the viewport width from
 * config and derives the height from the screen's aspect ratio.
 */
package com.eric.platty.components.core;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.Physics;
import com.eric.platty.Platty;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;
import com.eric.platty.config.Config;
import com.eric.platty.config.LevelConfig;
import com.eric.platty.util.Callback;
import com.eric.platty.util.Constants;

public class CameraController extends Component
{
    public OrthographicCamera camera;
    /**
     * These statics are shared: DirectionalSoundSource and ParallaxSprite read the viewport size
     * set by Resize.
     */
    public static float viewportWidth;
    public static float viewportHeight;
    public static float screenWidth;
    public static float screenHeight;

    private Transform target;
    /**
     * Horizontal easing rate; grows toward CAMERA_LERP_COEFFICIENT_MAX each step and is reset to
     * MIN on a direction switch.
     */
    private float _predictiveLerpCoefficient = Constants.CAMERA_LERP_COEFFICIENT_MIN;

    public Transform GetTarget()
    {
        return target;
    }

    public void SetTarget(Transform target)
    {
        this.target = target;
        // Adds a listener to the new target's controller on every call.
        HookUpToEvents();
    }

    @Override
    public void Awake()
    {
        // The rigidbody carries the camera position; gravity is off, and previous values are
        // written by FixedUpdate below instead.
        gameObject.AddComponent(Rigidbody.class);
        gameObject.rigidbody.useGravity = false;
        gameObject.rigidbody.updatePreviousPositionAndVelocity = false;
    }

    public void Resize(int width, int height)
    {
        // Example: a 1920x1080 screen gives 0.5625, so a viewport width of 480 yields a height of
        // 270.
        float aspectRatio = (float)height / width;
        screenWidth = width;
        screenHeight = height;
        viewportWidth = Config.viewportPixelWidth;
        viewportHeight = Config.viewportPixelWidth * aspectRatio;

        InitCamera();
    }

    public void InitCamera()
    {
        camera = new OrthographicCamera(viewportWidth, viewportHeight);
    }

    @Override
    public void FixedUpdate()
    {
        // Copied here by hand, since automatic updating of previous values was turned off in
        // Awake.
        gameObject.rigidbody.previousPosition.x = gameObject.rigidbody.position.x;
        gameObject.rigidbody.previousPosition.y = gameObject.rigidbody.position.y;
        // No movement while paused, while transitioning or without a target.
        if (GetTarget() != null && !Platty.GetInstance().IsPaused() && !Platty.GetInstance().IsTransitioning())
        {
            if (GetTarget().gameObject.rigidbody != null)
            {
                if (_predictiveLerpCoefficient < Constants.CAMERA_LERP_COEFFICIENT_MAX)
                {
                    _predictiveLerpCoefficient += Constants.CAMERA_LERP_INC_RATE * Physics.GetCurrentStep();
                }
                Vector2 predictivePosition = GetPredictivePosition();
                Vector2 currentPos = gameObject.rigidbody.position;
                // The lerp factor is step times coefficient, so a larger coefficient closes more
                // of the gap per step; vertical easing uses a fixed coefficient with no lead.
                gameObject.rigidbody.position.x = MathUtils.lerp(currentPos.x, predictivePosition.x, (float)(Physics.GetCurrentStep() * _predictiveLerpCoefficient));
                gameObject.rigidbody.position.y = MathUtils.lerp(currentPos.y, GetTarget().GetPosition().y, (float)(Physics.GetCurrentStep() * Constants.CAMERA_LERP_COEFFICIENT));
            }
            else
            {
                // Without a rigidbody there is no velocity to lead with, so both axes ease
                // directly toward the target at the fixed rate.
                gameObject.rigidbody.position.lerp(GetTarget().GetPosition(), (float)(Physics.GetCurrentStep() * Constants.CAMERA_LERP_COEFFICIENT));
            }
        }
    }

    @Override
    public void LateUpdate()
    {
        // Creates the camera lazily if Resize has not run yet.
        if (camera == null)
        {
            InitCamera();
        }

        // Clamps before copying, so the camera never receives an out-of-bounds position.
        ConfineToTileMap();

        camera.position.x = gameObject.transform.GetPosition().x;
        camera.position.y = gameObject.transform.GetPosition().y;
    }

    private Vector2 GetPredictivePosition()
    {
        float maxCameraXDifference = viewportWidth / 2;
        Vector2 currentPos = GetTarget().gameObject.rigidbody.position;
        // Lead grows with speed: at half of CAMERA_MAX_ADJUST_VEL_X it is a quarter of the
        // viewport width, and it is capped at half.
        float xLerpVal = MathUtils.lerp(0, maxCameraXDifference, MathUtils.clamp(Math.abs(GetTarget().gameObject.rigidbody.velocity.x) / Constants.CAMERA_MAX_ADJUST_VEL_X, 0, 1));
        if (GetTarget().gameObject.rigidbody.velocity.x < 0)
        {
            xLerpVal = -xLerpVal;
        }
        return new Vector2(currentPos.x + xLerpVal, currentPos.y);
    }

    private void ConfineToTileMap()
    {
        if (Platty.GetInstance().GetGameScreen() != null && Platty.GetInstance().GetGameScreen().GetCurrentLevelInfo() != null)
        {
            LevelConfig info = Platty.GetInstance().GetGameScreen().GetCurrentLevelInfo();

            Vector2 position = gameObject.transform.GetPosition();

            float halfViewWidth = viewportWidth / 2;
            float halfViewHeight = viewportHeight / 2;

            // Example: a half width of 240 moves x = 100 to 240. If the level is narrower than the
            // viewport, this first branch wins and the view sticks to the left edge.
            if (position.x < halfViewWidth)
            {
                position.x = halfViewWidth;
            }
            else if (position.x + halfViewWidth > info.levelSize.x)
            {
                position.x = info.levelSize.x - halfViewWidth;
            }

            if (position.y < halfViewHeight)
            {
                position.y = halfViewHeight;
            }
            else if (position.y + halfViewHeight > info.levelSize.y)
            {
                position.y = info.levelSize.y - halfViewHeight;
            }

            gameObject.transform.SetPosition(position);
        }
    }

    public void CenterOnTarget()
    {
        if (GetTarget() != null)
        {
            // Snaps straight to the target, skipping the easing.
            gameObject.rigidbody.position = GetTarget().GetPosition();
        }
    }

    public void HookUpToEvents()
    {
        if (target != null)
        {
            // Only targets with a RunningCharacterController get the reset on direction switches.
            RunningCharacterController controller = GetTarget().gameObject.GetComponent(RunningCharacterController.class);
            if (controller != null)
            {
                controller.directionSwitchEvent.Add(new Callback()
                {
                    @Override
                    public void Execute()
                    {
                        if (GetTarget() != null && GetTarget().gameObject.rigidbody != null)
                        {
                            _predictiveLerpCoefficient = Constants.CAMERA_LERP_COEFFICIENT_MIN;
                        }
                    }
                });
            }
        }
    }
}
