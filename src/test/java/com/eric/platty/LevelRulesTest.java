/*
 * Drives level1 through the helpers inherited from GameTestBase. Most tests load and advance the
 * level, then move the player with place or set controller fields by hand, step more frames, and
 * check rigidbody values or component state. The three private helpers work on the player's scene:
 * controller casts the player's controller, place writes position, previous position and velocity
 * together, and sensor finds a named child collider of a character. Many assertions carry
 * tolerances, so they accept results near the expected numbers rather than exact ones.
 */
package com.eric.platty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.ParallaxSprite;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.components.game.BreakableWall;
import com.eric.platty.components.game.CameraLockArea;
import com.eric.platty.components.game.ColorInterpolator;
import com.eric.platty.components.game.GravitationalAnomaly;
import com.eric.platty.components.game.charactercontrollers.RunningCharacterController;
import com.eric.platty.components.game.characters.GameCharacter;
import com.eric.platty.components.game.projectiles.Projectile;
import com.eric.platty.components.game.recordingandplayback.PlaybackManager;
import com.eric.platty.config.ProjectileConfig;
import com.eric.platty.util.CollisionUtil;
import com.eric.platty.util.CollisionUtil.Layers;
import com.eric.platty.util.Constants;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The rules level play rests on, tried in level1. */
public class LevelRulesTest extends GameTestBase {

    /**
     * The cast holds only while the player has a RunningCharacterController; any other controller
     * makes every caller throw ClassCastException.
     */
    private RunningCharacterController controller() {
        return (RunningCharacterController) player().GetController();
    }

    private void place(GameCharacter character, float x, float y, float velocityX, float velocityY) {
        character.gameObject.rigidbody.position.set(x, y);
        // previousPosition is moved along with position so the two agree after the jump; otherwise
        // they would differ by the whole distance of the teleport.
        character.gameObject.rigidbody.previousPosition.set(x, y);
        character.gameObject.rigidbody.velocity.set(velocityX, velocityY);
    }

    /**
     * Matches on both the name and a parent transform equal to the character's own, so a
     * same-named sensor on another character, such as the ghost's, is never returned; with no
     * match the test fails with an AssertionError carrying the name.
     */
    private Collider sensor(GameCharacter character, String name) {
        for (GameObject gameObject : objects()) {
            if (gameObject.name.equals(name) && gameObject.transform.GetParent() == character.gameObject.transform) {
                return gameObject.collider;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void layersCollideOnlyOneWay() {
        // CanCollide is not symmetric, so each pair is checked in both orders: a layer reaching a
        // second one does not mean the second reaches it.
        assertTrue(CollisionUtil.CanCollide(Layers.PROJECTILE, Layers.HORIZONTAL_SENSORS));
        assertFalse(CollisionUtil.CanCollide(Layers.HORIZONTAL_SENSORS, Layers.PROJECTILE));
        assertTrue(CollisionUtil.CanCollide(Layers.MAP_TRIGGERS, Layers.VERTICAL_SENSORS));
        assertFalse(CollisionUtil.CanCollide(Layers.VERTICAL_SENSORS, Layers.MAP_TRIGGERS));
        assertTrue(CollisionUtil.CanCollide(Layers.HORIZONTAL_SENSORS, Layers.MAP_IGNORE_PROJECTILES));
        assertFalse(CollisionUtil.CanCollide(Layers.PROJECTILE, Layers.MAP_IGNORE_PROJECTILES));
        assertFalse(CollisionUtil.CanCollide(Layers.FOOT_SENSOR, Layers.BREAKABLE_WALLS));
        assertFalse(CollisionUtil.CanCollide(Layers.MAP, Layers.PROJECTILE));
    }

    @Test
    public void sensorsLandStopAtCeilingsAndBounceOffWalls() {
        level1();
        run(8);
        assertTrue(controller().grounded);
        // The grounded height is written as 32 + 14, which is 46, and later steps reuse y 46 in
        // place to start on the ground.
        assertEquals(32 + 14, player().gameObject.rigidbody.position.y, 0.01);

        // Under the high chamber's floor (y 192), rising.
        place(player(), 150, 170, 200, 300);
        frames(2);
        // Starting at 170 and rising at 300, the body must end about 10 under 192, within 8, with
        // its upward speed gone.
        assertEquals(192 - 10, player().gameObject.rigidbody.position.y, 8);
        assertTrue(player().gameObject.rigidbody.velocity.y <= 0);
        // The speed kept from the moment of impact is expected near 280, which is the 300 start
        // less what was lost before the hit, within 25.
        assertEquals(280, controller().velocityBeforeVerticalCollision.y, 25);

        // Running right into the side of the step at x 1088; in the air the bounce also lifts.
        place(player(), 1070, 46, 200, 0);
        controller().grounded = true;
        frames(2);
        // On the ground the side hit only reverses horizontal speed, so 200 becomes -200.
        assertEquals(-200, player().gameObject.rigidbody.velocity.x, 1);
        place(player(), 1070, 50, 200, 0);
        controller().grounded = false;
        frames(2);
        // With grounded cleared, the same hit still sends the body left but must also add upward
        // speed above 50.
        assertTrue(player().gameObject.rigidbody.velocity.x < 0);
        assertTrue(player().gameObject.rigidbody.velocity.y > 50);
    }

    @Test
    public void jumpsAreCountedUntilLandingGracedAndBuffered() {
        level1();
        run(8);
        RunningCharacterController controller = controller();
        Vector2 velocity = player().gameObject.rigidbody.velocity;

        // One jump from the ground; Lukas's second jump in the air, and no third.
        controller.TryJump();
        frames(1);
        // One frame after the ground jump the body is still rising; a refused second jump leaves
        // the speed below the launch speed of 200.
        controller.TryJump();
        assertTrue(velocity.y < 200);
        frames(12);
        // With a limit of 2, the next three presses give a ground jump, an accepted air jump that
        // resets speed to exactly 200, and a refused third.
        controller.maxJumpsWithoutLanding = 2;
        controller.TryJump();
        frames(2);
        controller.TryJump();
        assertEquals(200, velocity.y, 0.01);
        frames(2);
        controller.TryJump();
        assertTrue(velocity.y < 200);
        // Set back to 1 so the rest of the test runs with a single jump.
        controller.maxJumpsWithoutLanding = 1;

        // Walking off the pit's edge still allows a jump within the grace time.
        frames(20);
        place(player(), 340, 46, 200, 0);
        // Running right from x 340 steps frame by frame until grounded turns false, the first
        // frame off the edge; a jump right then must still launch at 200.
        while (controller.grounded) {
            frames(1);
        }
        controller.TryJump();
        assertEquals(200, velocity.y, 0.01);

        // A press in the air is kept and replayed on landing.
        while (velocity.y > -150) {
            frames(1);
        }
        controller.TryJump();
        assertTrue(velocity.y < 0);
        while (velocity.y < 0) {
            frames(1);
        }
        // Landing ends the loop with speed at zero or above; one frame later the stored press must
        // have launched a jump above 100.
        frames(1);
        assertTrue(velocity.y > 100);
    }

    @Test
    public void breakableWallsCountHitsPerCharacter() {
        level1();
        run(1);
        // A ghost built from an empty list gives a second character, so hit counts for two
        // controllers can be compared.
        GameCharacter ghost = PlaybackManager.GetInstance().CreateGhost(new ArrayList<>());
        List<BreakableWall> walls = components(BreakableWall.class);
        BreakableWall wall = walls.get(0);
        Sprite sprite = wall.gameObject.GetComponent(Sprite.class);
        Collider side = sensor(player(), "Right");
        RunningCharacterController ghostController = (RunningCharacterController) ghost.GetController();

        wall.OnCollision(side);
        wall.OnCollision(side);
        wall.OnCollision(sensor(player(), "Down"));
        frames(1);
        // After two right-side hits and one foot-sensor hit, the tint must be red lerped two
        // thirds of the way toward green.
        assertEquals(Color.RED.cpy().lerp(Color.GREEN, 2 / 3f), sprite.tint);
        // The ghost's hit must not count toward the player's total: the player still has hits left
        // after the next side hit.
        wall.OnCollision(sensor(ghost, "Left"));
        frames(1);
        wall.OnCollision(side);
        frames(1);
        assertTrue(wall.HasHitsLeft(controller()));
        assertTrue(sprite.enabled);
        // This hit uses up the player's hits and hides the sprite at once, with no frame in
        // between, while the ghost's controller still has hits left.
        wall.OnCollision(side);
        assertFalse(wall.HasHitsLeft(controller()));
        assertFalse(sprite.enabled);
        assertTrue(wall.HasHitsLeft(ghostController));

        BreakableWall animated = walls.get(1);
        animated.OnCollision(side);
        // One side hit must switch the second, animated wall to the animation named "1".
        assertEquals("1", animated.gameObject.GetComponent(AnimatedSprite.class).GetCurrentAnimation());
    }

    @Test
    public void projectilesHurtBounceAndLeaveWithTheLevel() {
        level1();
        run(20);
        Projectile orb = Projectile.Create(ProjectileConfig.GetProjectile("orb.config"), new Vector2(1720, 230), Constants.RIGHT);
        Projectile lost = Projectile.Create(ProjectileConfig.GetProjectile("flameball.config"), new Vector2(4, 220), Constants.LEFT);
        Projectile acid = Projectile.Create(ProjectileConfig.GetProjectile("acid.config"), new Vector2(600, 250), Constants.DOWN);
        // In six frames the orb fired right at x 1720 must come back at -120, the flameball
        // leaving the left edge from x 4 must be disabled, and the downward acid's box must shrink
        // below 18.
        frames(6);
        assertEquals(-120, orb.gameObject.rigidbody.velocity.x, 0.01);
        assertFalse(lost.gameObject.IsEnabledInHeirachy());
        assertTrue(acid.gameObject.collider.hitBox.height < 18);

        // Fired left from 40 to the right of the player, the flameball must reach the player
        // within three frames, killing it and disabling itself.
        Projectile fire = Projectile.Create(ProjectileConfig.GetProjectile("flameball.config"), player().gameObject.rigidbody.position.cpy().add(40, 0), Constants.LEFT);
        frames(3);
        assertTrue(game.GetGameScreen().IsPlayerDead());
        assertFalse(fire.gameObject.IsEnabledInHeirachy());

        float height = acid.gameObject.collider.hitBox.height;
        // The loop ends early once the acid disables itself; up to then each frame may change the
        // height by at most 2.
        for (int f = 0; f < 20 && acid.gameObject.IsEnabledInHeirachy(); f++) {
            frames(1);
            // A 50 ms frame takes the box a tenth of its 0.5 s growing or shrinking, also where one
            // turns into the other.
            assertEquals(height, acid.gameObject.collider.hitBox.height, 2);
            height = acid.gameObject.collider.hitBox.height;
        }

        // A damage flash on an object without a sprite takes itself off.
        ColorInterpolator flash = new GameObject().AddComponent(ColorInterpolator.class);
        flash.colorOne = Color.WHITE;
        flash.colorTwo = Color.RED;
        frames(1);
        // One frame is enough for the interpolator to disable itself.
        assertFalse(flash.enabled);
    }

    @Test
    public void anomaliesAndInvertersThrowTheRunner() {
        level1();
        run(8);
        // The floor inverter turns the last landing speed upward, 1.15 times.
        place(player(), 910, 46, 200, 0);
        // The stored landing speed is set to 200 downward by hand; the expected 230 is 200 times
        // 1.15, within 15.
        controller().velocityBeforeVerticalCollision.set(200, -200);
        frames(1);
        assertEquals(230, player().gameObject.rigidbody.velocity.y, 15);

        List<GravitationalAnomaly> anomalies = components(GravitationalAnomaly.class);
        // The strong anomaly is picked by its index in the list that components returns.
        GravitationalAnomaly strong = anomalies.get(1);
        place(player(), 704, 46, 200, 0);
        frames(1);
        assertTrue(player().gameObject.rigidbody.velocity.y > 150);
        // The first pass throws the runner upward above 150 and disables the anomaly, so a second
        // pass at the same spot leaves vertical speed at 0.
        assertFalse(strong.gameObject.IsEnabledInHeirachy());
        place(player(), 704, 46, 200, 0);
        frames(1);
        assertEquals(0, player().gameObject.rigidbody.velocity.y, 0.01);

        // The weak one keeps pushing away from its centre (560, 80).
        place(player(), 580, 100, 0, 0);
        frames(1);
        // From rest at (580, 100), up and to the right of the centre, the runner must gain
        // rightward speed while the weak anomaly stays enabled.
        assertTrue(player().gameObject.rigidbody.velocity.x > 0 && anomalies.get(0).gameObject.IsEnabledInHeirachy());
    }

    @Test
    public void lockAreasHoldTheCameraAndTriggersSwitchEveryBackground() {
        level1();
        run(160, 26, 100);
        // Right after the run the camera follows the first lock area's transform; 150 frames later
        // it follows the player's again.
        assertSame(components(CameraLockArea.class).get(0).gameObject.transform, game.GetCameraController().GetTarget());
        frames(150);
        assertSame(player().gameObject.transform, game.GetCameraController().GetTarget());
        List<String> backgrounds = new ArrayList<>();
        for (ParallaxSprite background : components(ParallaxSprite.class)) {
            // The texture strings are collected in component order and must equal the two cave
            // paths, so the trigger has changed both backgrounds.
            backgrounds.add(background.GetTexture().toString());
        }
        assertEquals(List.of("sprites/cavewall.png", "sprites/cavefloor.png"), backgrounds);
    }

    @Test
    public void recordingsKeepJumpOffsetsThatGhostsRepeat() {
        level1();
        run(60, 10);
        // After the player dies, SPACE and settle let the PlaybackManager store the level's
        // recording, read here by reflection; it must hold one list with the single offset 33.
        assertTrue(game.GetGameScreen().IsPlayerDead());
        press(com.badlogic.gdx.Input.Keys.SPACE);
        frames(1);
        settle();
        @SuppressWarnings("unchecked")
        List<List<Integer>> recordings = (List<List<Integer>>) get(PlaybackManager.GetInstance(), "_levelRecordings");
        assertEquals(List.of(List.of(33)), recordings);

        run(10);
        // A ghost given offset 30 must stay level for its first ten frames and rise above 100 on
        // the eleventh.
        GameCharacter ghost = PlaybackManager.GetInstance().CreateGhost(new ArrayList<>(List.of(30)));
        frames(10);
        assertEquals(0, ghost.gameObject.rigidbody.velocity.y, 0.01);
        frames(1);
        assertTrue(ghost.gameObject.rigidbody.velocity.y > 100);
    }
}
