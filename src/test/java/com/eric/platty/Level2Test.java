/*
 * Covers level2 and what follows it: the boss disciple and its wall, Lukas's recorded jumps, the
 * ending cutscene, the credits and the clear-game screen with its unlock, continue routing, and
 * when an ad replaces the next level. Level2 is reached by saving progress 1 and starting from a
 * reloaded main menu. The helpers continued and nextScreenAfter report where a transition leads by
 * reading its private _next.
 */
package com.eric.platty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.eric.platty.ads.AdManager;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.ParallaxSprite;
import com.eric.platty.components.core.TextLabel;
import com.eric.platty.components.game.FadeOutAndDestroy;
import com.eric.platty.components.game.characters.EnemyCharacter;
import com.eric.platty.components.game.projectiles.ProjectileEmitter;
import com.eric.platty.screens.AdScreen;
import com.eric.platty.screens.ClearGameScreen;
import com.eric.platty.screens.CreditsScreen;
import com.eric.platty.screens.GameScreen;
import com.eric.platty.screens.MainMenuScreen;
import com.eric.platty.transition.TransitionScreen;
import com.eric.platty.util.Constants;
import java.util.List;
import org.junit.Test;

/** Jobs 9 and 11: level2's enemies, the ending, the credits and the clear-game screen. */
public class Level2Test extends GameTestBase {

    private GameScreen level2() {
        Prefs.GetInstance().PutInt("PROGRESS", 1);
        // The main menu is reloaded so it reads the new progress; with PROGRESS at 1 its Enter
        // starts the second level.
        game.LoadMainMenuAtEndOfFrame();
        frames(1);
        settle();
        press(Keys.ENTER);
        frames(1);
        settle();
        return game.GetGameScreen();
    }

    private EnemyCharacter disciple() {
        return components(EnemyCharacter.class).get(0);
    }

    private GameObject bossWall() {
        // The wall that blocks the way is held privately by the disciple's controller.
        return (GameObject) get(disciple().GetController(), "_wall");
    }

    /** Goes on from the current level; the screen it asks for, once shown. */
    private Object continued() {
        // One frame starts the transition, whose target is read before settle lets it finish.
        game.ContinueToNextLevel();
        frames(1);
        Object next = get(game.getScreen(), "_next");
        settle();
        return next;
    }

    @Test
    public void theDiscipleFallsToItsOwnBouncedShotsAndOpensTheWay() {
        GameScreen screen = level2();
        GameObject wall = bossWall();
        boolean lukasJumped = false;
        press(Keys.SPACE);
        for (int f = 0; f < 400 && !screen.IsComplete(); f++) {
            // Space is held on these five frames after the start press, timing the player's jumps
            // against the disciple's shots.
            if (f == 118 || f == 169 || f == 219 || f == 269 || f == 320) {
                keysDown.add(Keys.SPACE);
            }
            frames(1);
            keysDown.clear();
            if (f == 120) {
                // By frame 120, shots are in flight and the disciple has already lost a hit point,
                // leaving 2.
                assertTrue(components(com.eric.platty.components.game.projectiles.Projectile.class).size() > 0);
                assertEquals(2, disciple().GetHitPoints());
            }
            for (GameObject ghost : objects()) {
                // The ghost rising above y 180 at any frame shows that Lukas jumped.
                lukasJumped |= ghost.name.equals("Ghost") && ghost.rigidbody != null && ghost.rigidbody.position.y > 180;
            }
        }
        assertTrue(lukasJumped);
        assertTrue(disciple().IsDead());
        assertEquals("Death", disciple().GetSprite().GetCurrentAnimation());
        assertFalse(wall.IsEnabledInHeirachy());
        assertEquals("crystalcavern.mp3", get(MusicManager.GetInstance(), "_currentMusicPath"));
        assertTrue(screen.IsComplete());
        assertFalse(screen.IsPlayerDead());
    }

    @Test
    public void theDiscipleFacesAndFiresTowardThePlayerAndItsWallFadesWhenItDies() {
        level2();
        run(2);
        EnemyCharacter disciple = disciple();
        ProjectileEmitter emitter = (ProjectileEmitter) get(disciple.GetController(), "_emitter");
        assertTrue(disciple.GetSprite().flipHorizontally);
        assertEquals(-20, emitter.gameObject.transform.GetLocalPosition().x, 0);
        assertEquals(Constants.LEFT, emitter.direction);

        // Moving the player to x 700, past the disciple, turns it around: the sprite unflips, the
        // emitter moves to +20 and fires right.
        player().gameObject.rigidbody.position.set(700, 46);
        frames(1);
        assertFalse(disciple.GetSprite().flipHorizontally);
        assertEquals(20, emitter.gameObject.transform.GetLocalPosition().x, 0);
        assertEquals(Constants.RIGHT, emitter.direction);

        disciple.TakeDamage(1);
        assertFalse(disciple.IsDead());
        // The second hit kills it: the emitter stops and the wall gets a fade-out.
        disciple.TakeDamage(1);
        assertFalse(emitter.enabled);
        assertNotNull(bossWall().GetComponent(FadeOutAndDestroy.class));
        boolean teleporter = false;
        for (AnimatedSprite sprite : components(AnimatedSprite.class)) {
            teleporter |= "Explode".equals(sprite.GetCurrentAnimation());
        }
        assertTrue(teleporter);
    }

    @Test
    public void lukasReplaysTheJumpsOfHisRecording() {
        level2();
        // Lukas's config recording "31" gives a single jump at 31, and his ghost starts at x 96.
        List<Integer> jumps = List.of(31);
        for (GameObject ghost : objects()) {
            if (ghost.name.equals("Ghost") && ghost.rigidbody != null) {
                assertEquals(jumps, get(ghost.GetComponent(com.eric.platty.components.game.charactercontrollers.RunningCharacterController.class), "_jumps"));
                assertEquals(96, ghost.rigidbody.position.x, 0);
            }
        }
        // The irregular spacing in "5, 10,15" still gives 5, 10 and 15; the finally block puts
        // "31" back so later tests load the usual recording.
        com.eric.platty.config.EnemyConfig.GetEnemy("lukas.config").put("recording", "5, 10,15");
        try {
            Object controller = EnemyLoader.LoadEnemy("lukas", new Rectangle(0, 0, 10, 10));
            assertEquals(List.of(5, 10, 15), get(controller, "_jumps"));
        } finally {
            com.eric.platty.config.EnemyConfig.GetEnemy("lukas.config").put("recording", "31");
        }
    }

    @Test
    public void theEndingLeadsThroughTheCreditsToTheClearScreenAndUnlocksLukas() {
        // A clear time of 1000 s and 40 deaths are within both limits, so this run unlocks Lukas.
        Prefs.GetInstance().PutFloat("CLEARTIME", 1000);
        Prefs.GetInstance().PutInt("DEATHS", 40);
        GameScreen screen = level2();
        run(3);
        press(Keys.TAB);
        frames(1);
        settle();
        GameScreen ending = game.GetGameScreen();
        assertTrue(ending.GetCurrentLevelInfo().cutsceneOnly);
        assertTrue(ending.IsInCutscene());
        // The ending is cutscene-only, so a Space press does not skip it.
        press(Keys.SPACE);
        assertTrue(ending.IsInCutscene());
        frames(135);
        // After 135 frames the first overlay is nearly opaque.
        assertTrue(ending.shapeOverlays.get(0).shapeColor.a > 0.8f);
        assertTrue(nextScreenAfter(60) instanceof CreditsScreen);
        settle();
        frames(80);
        // The credits show five labels.
        assertEquals(5, components(TextLabel.class).size());
        assertTrue(nextScreenAfter(280) instanceof ClearGameScreen);
        settle();

        assertTrue(shownText().contains("You have unlocked Lukas!"));
        // The deaths line is green because 40 is within its limit.
        assertEquals(Color.GREEN, label("Deaths     40").tint);
        assertTrue(Prefs.GetInstance().Contains("LUKASUNLOCK"));
        press(Keys.SPACE);
        frames(1);
        settle();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertTrue(shownText().contains("Character"));
        // After the unlock the menu offers Character and uses a different sky.
        assertEquals("sprites/menutwosky.png", components(ParallaxSprite.class).get(0).GetTexture().toString());

        // This key sequence goes through the Character entry, picks Lukas and then starts a game.
        press(Keys.DOWN);
        press(Keys.DOWN);
        press(Keys.ENTER);
        frames(1);
        press(Keys.DOWN);
        press(Keys.ENTER);
        frames(1);
        press(Keys.ENTER);
        frames(1);
        settle();
        assertEquals("sprites/darklukas.png", player().GetSprite().GetTexture().toString());
        // Lukas may jump twice before landing.
        assertEquals(2, ((com.eric.platty.components.game.charactercontrollers.RunningCharacterController) player().GetController()).maxJumpsWithoutLanding);
    }

    private Object nextScreenAfter(int maxFrames) {
        // Stops early once a transition starts, then returns the screen it leads to.
        for (int i = 0; i < maxFrames && !(game.getScreen() instanceof TransitionScreen); i++) {
            frames(1);
        }
        return get(game.getScreen(), "_next");
    }

    @Test
    public void theClearScreenUnlocksOnlyWithinBothLimits() {
        // Each case is clear time, deaths, and the expected tints of the time and death labels:
        // 1200.5 s fails the time limit while 0 deaths pass, and 1200 s passes while 41 deaths
        // fail.
        Object[][] cases = { {1200.5f, 0, Color.RED, Color.GREEN}, {1200f, 41, Color.GREEN, Color.RED} };
        for (Object[] clear : cases) {
            Prefs.GetInstance().PutFloat("CLEARTIME", (Float) clear[0]);
            Prefs.GetInstance().PutInt("DEATHS", (Integer) clear[1]);
            game.LoadClearGameScreenAtEndOfFrame();
            frames(1);
            settle();
            List<TextLabel> labels = components(TextLabel.class);
            assertEquals(clear[2], labels.get(1).tint);
            assertEquals(clear[3], labels.get(2).tint);
            // When nothing unlocks, the fourth label reads "Try Again!", and the flag stays unset.
            assertEquals("Try Again!", labels.get(3).text);
            assertFalse(Prefs.GetInstance().Contains("LUKASUNLOCK"));
        }
        Prefs.GetInstance().PutInt("LUKASUNLOCK", 1);
        game.LoadClearGameScreenAtEndOfFrame();
        frames(1);
        settle();
        // With Lukas already unlocked, only three labels show.
        assertEquals(3, shownText().size());
    }

    @Test
    public void continuingGoesToTheNextLevelThenTheForcedOneThenTheCredits() {
        level2();
        // Without an index change, continuing reloads level2; after one increment it goes to the
        // ending, and from there to the credits.
        assertEquals("level2", get(continued(), "_levelName"));
        game.IncrementLevelIndex();
        assertEquals("ending", get(continued(), "_levelName"));
        assertTrue(continued() instanceof CreditsScreen);
    }

    @Test
    public void offTheDesktopAnAdComesAfterFifteenLevelLoadsWithAnAdReady() {
        level1();
        // Each continue below is another load, so the count keeps rising: on Android with an ad
        // ready the first still gives a GameScreen, the desktop gives one, and Android with no ad
        // ready gives one, until an ad is ready again and an AdScreen comes.
        for (int i = 0; i < 13; i++) {
            game.LoadLevelAtEndOfFrame();
        }
        frames(1);
        settle();
        appType = Application.ApplicationType.Android;
        AdManager.GetInstance().SetInterstitialReady(true);
        assertTrue(continued() instanceof GameScreen);
        appType = Application.ApplicationType.Desktop;
        assertTrue(continued() instanceof GameScreen);
        appType = Application.ApplicationType.Android;
        AdManager.GetInstance().SetInterstitialReady(false);
        assertTrue(continued() instanceof GameScreen);
        AdManager.GetInstance().SetInterstitialReady(true);
        assertTrue(continued() instanceof AdScreen);
    }
}
