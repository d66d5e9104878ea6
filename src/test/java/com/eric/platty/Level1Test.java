/*
 * Plays level1 end to end through the harness's key and touch helpers, checking what is shown on
 * screen, what is saved in Prefs and which components the level builds. Each test starts at the
 * main menu and reaches the level through newGame or level1, and every step is a fixed number of
 * 50 ms frames, so the frame counts here are timings. Private state of the game and its screens is
 * read with get.
 */
package com.eric.platty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.eric.platty.components.core.AnimatedSprite;
import com.eric.platty.components.core.Collider;
import com.eric.platty.components.core.ParallaxSprite;
import com.eric.platty.components.core.Sprite;
import com.eric.platty.components.cutscenes.Cutscene;
import com.eric.platty.components.cutscenes.DestroyChatBubbleEvent;
import com.eric.platty.components.cutscenes.SpeechEvent;
import com.eric.platty.components.game.BreakableWall;
import com.eric.platty.components.game.CameraLockArea;
import com.eric.platty.components.game.DeathCollider;
import com.eric.platty.components.game.GravitationalAnomaly;
import com.eric.platty.components.game.LevelExit;
import com.eric.platty.components.game.SwitchBackgroundTrigger;
import com.eric.platty.components.game.VerticalVelocityInverter;
import com.eric.platty.components.game.projectiles.ProjectileEmitter;
import com.eric.platty.components.game.recordingandplayback.PlaybackCharacterController;
import com.eric.platty.config.LevelConfig;
import com.eric.platty.screens.GameScreen;
import com.eric.platty.screens.MainMenuScreen;
import com.eric.platty.screens.ReplayScreen;
import com.eric.platty.transition.TransitionScreen;
import com.eric.platty.util.CollisionUtil.Layers;
import com.eric.platty.util.Constants;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Jobs 3 to 8, 10, 12 and 13 on level1. */
public class Level1Test extends GameTestBase {

    /**
     * Counts the enabled colliders whose layer is the given one.
     */
    private int count(Layers layer) {
        int found = 0;
        for (Collider collider : components(Collider.class)) {
            found += collider.layer == layer ? 1 : 0;
        }
        return found;
    }

    @Test
    public void aLevelWaitsForThePressThenRunsJumpsAndIsFollowed() {
        GameScreen screen = level1();
        assertTrue(shownText().containsAll(List.of("The Forest", "Deaths     0", "Time     0")));
        assertFalse(shownText().contains("Pause"));
        frames(10);
        // Before the start press the player stays at its spawn, so ten frames leave x at 48.
        assertEquals(48, player().gameObject.rigidbody.position.x, 0.01);

        run(20);
        assertTrue(screen.IsStarted());
        assertFalse(shownText().contains("The Forest"));
        assertTrue(shownText().contains("Pause"));
        assertEquals(46, player().gameObject.rigidbody.position.y, 0.01);
        // Once running, the player moves right at a steady 200 units a second along the ground at
        // y 46.
        assertEquals(200, player().gameObject.rigidbody.velocity.x, 0.01);
        assertTrue(game.GetCameraController().gameObject.transform.GetPosition().x > 240);

        press(Keys.SPACE);
        assertTrue(player().gameObject.rigidbody.velocity.y > 0);
        // 1.05 s is 21 frames of 50 ms counted since the level started.
        assertTrue(shownText().contains("Time     1.05"));
    }

    @Test
    public void pauseMenuResumesRestartsAndExits() {
        level1();
        run(5);
        press(Keys.ENTER);
        // The Enter press opens the pause menu; one more frame shows it.
        frames(1);
        assertTrue(game.IsPaused());
        assertTrue(shownText().containsAll(List.of("Resume", "Restart", "Exit")));
        float x = player().gameObject.rigidbody.position.x;
        // Frames run while paused do not move the player.
        frames(5);
        assertEquals(x, player().gameObject.rigidbody.position.x, 0);
        press(Keys.ENTER);
        assertFalse(game.IsPaused());

        // The Pause button at the top of the screen, then Restart.
        touch(640, 40);
        assertTrue(game.IsPaused());
        // Down moves from Resume to Restart; restarting counts as a death and reloads level1.
        press(Keys.DOWN);
        press(Keys.ENTER);
        assertEquals(1, Prefs.GetInstance().GetInt("DEATHS"));
        assertEquals("level1", nextLevelRequested());
        settle();

        // The reloaded level is entered the way level1 does it: twelve frames, a Space press and
        // three frames.
        frames(12);
        press(Keys.SPACE);
        frames(3);
        run(2);
        press(Keys.ENTER);
        // Up from the first entry reaches Exit, the last of the three, and Exit returns to the
        // main menu.
        press(Keys.UP);
        press(Keys.ENTER);
        frames(1);
        settle();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void thePitKillsAndAPressReloadsTheLevel() {
        GameScreen screen = level1();
        // Forty frames of running without a jump carry the player into the pit.
        run(40);
        assertTrue(screen.IsPlayerDead());
        assertTrue(shownText().containsAll(List.of("Try Again!", "Press Jump to Continue", "Deaths     1")));
        assertEquals(1, Prefs.GetInstance().GetInt("DEATHS"));
        boolean blood = false;
        for (AnimatedSprite sprite : components(AnimatedSprite.class)) {
            // An "Explode" animation on any animated sprite marks the blood effect left at the
            // death.
            blood |= "Explode".equals(sprite.GetCurrentAnimation());
        }
        assertTrue(blood);

        press(Keys.SPACE);
        // The saved clear time is 1.75 s, which is 35 frames of 50 ms, so the timer stopped at the
        // death rather than at the press.
        assertEquals(1.75f, Prefs.GetInstance().GetFloat("CLEARTIME"), 0.01);
        frames(1);
        settle();
        assertNotSame(screen, game.GetGameScreen());
        // A reloaded level skips its cutscene and hands over a player at once.
        assertFalse(game.GetGameScreen().IsInCutscene());
        assertNotNull(player());

        run(5);
        // R restarts on the spot and counts another death.
        press(Keys.R);
        assertEquals(2, Prefs.GetInstance().GetInt("DEATHS"));
        assertEquals("level1", nextLevelRequested());
    }

    @Test
    public void theExitCompletesAndTheReplayPlaysEveryRun() {
        level1();
        // Dying once first gives the replay two recorded runs.
        run(40);
        press(Keys.SPACE);
        frames(1);
        settle();
        GameScreen screen = game.GetGameScreen();
        winLevel1();
        assertTrue(screen.IsComplete());
        assertTrue(shownText().contains("Level Complete!"));

        press(Keys.SPACE);
        assertEquals(1, Prefs.GetInstance().GetInt("PROGRESS"));
        frames(1);
        settle();
        ReplayScreen replay = (ReplayScreen) game.getScreen();
        List<PlaybackCharacterController> ghosts = components(PlaybackCharacterController.class);
        // The failed run and the winning run each get a ghost; the last one is the replay's main
        // character.
        assertEquals(2, ghosts.size());
        assertSame(ghosts.get(1).GetCharacter(), replay.GetMainCharacter());

        int frame = 0;
        // Waits up to 400 frames for the replay to end and start a transition.
        while (!(game.getScreen() instanceof TransitionScreen) && frame++ < 400) {
            frames(1);
        }
        assertTrue(ghosts.get(0).GetCharacter().IsDead());
        // The winning ghost ends beyond x 1640 of the 1760-wide level, and the transition leads to
        // another ReplayScreen, so the replay plays again.
        assertTrue(ghosts.get(1).gameObject.rigidbody.position.x > 1640);
        assertTrue(get(game.getScreen(), "_next") instanceof ReplayScreen);
        settle();

        press(Keys.SPACE);
        assertEquals("level2", nextLevelRequested());
    }

    @Test
    public void tabSkipsTheLevel() {
        level1();
        run(5);
        press(Keys.TAB);
        assertEquals(1, Prefs.GetInstance().GetInt("PROGRESS"));
        // Skipping with Tab advances progress and adds no death.
        assertEquals(0, Prefs.GetInstance().GetInt("DEATHS"));
        assertEquals("level2", nextLevelRequested());
    }

    @Test
    public void everyMapLayerBecomesItsFeature() {
        level1();
        LevelConfig info = game.GetGameScreen().GetCurrentLevelInfo();
        assertEquals(1760, info.levelSize.x, 0);
        assertEquals("intro.config", info.cutsceneName);
        assertEquals("", info.forceLoadNextLevelName);
        assertEquals(10, count(Layers.MAP));
        assertEquals(1, count(Layers.MAP_IGNORE_PROJECTILES));
        assertEquals(1, components(LevelExit.class).size());
        assertEquals(2, components(DeathCollider.class).size());
        assertEquals(1, components(CameraLockArea.class).size());
        assertEquals(1, components(SwitchBackgroundTrigger.class).size());
        assertEquals(2, components(ParallaxSprite.class).size());

        List<Float> forces = new ArrayList<>();
        for (GravitationalAnomaly anomaly : components(GravitationalAnomaly.class)) {
            forces.add(anomaly.impulseForce + anomaly.hits);
        }
        // Each entry adds one anomaly's impulse force and hit count, in the order of the game's
        // object list.
        assertEquals(List.of(20f + Integer.MAX_VALUE, 301f), forces);

        List<VerticalVelocityInverter> inverters = components(VerticalVelocityInverter.class);
        assertFalse(inverters.get(0).flipSpriteVertically);
        assertTrue(inverters.get(1).flipSpriteVertically);

        List<BreakableWall> walls = components(BreakableWall.class);
        assertEquals(2, walls.size());
        AnimatedSprite animatedWall = walls.get(1).gameObject.GetComponent(AnimatedSprite.class);
        assertEquals("2", animatedWall.GetCurrentAnimation());
        assertTrue(animatedWall.flipHorizontally);

        List<String> emitters = new ArrayList<>();
        for (ProjectileEmitter emitter : components(ProjectileEmitter.class)) {
            // Each emitter is described by its projectile type and its firing direction, in object
            // order.
            emitters.add(((com.eric.platty.config.ProjectileConfigData) get(emitter, "_projectile")).projectileType + " " + emitter.direction);
        }
        assertEquals(List.of("Scaling " + Constants.DOWN, "Bouncing " + Constants.RIGHT, "Plain " + Constants.LEFT, "Plain " + Constants.UP), emitters);

        boolean movingWall = false;
        for (DeathCollider death : components(DeathCollider.class)) {
            // The moving wall is a death collider with a sprite and a rigidbody moving right at
            // 60.
            movingWall |= death.gameObject.rigidbody != null && death.gameObject.rigidbody.velocity.x == 60
                    && death.gameObject.GetComponent(Sprite.class) != null;
        }
        assertTrue(movingWall);
        // Two animated sprites are drawn at depth 100.
        assertEquals(2, components(AnimatedSprite.class).stream().filter(s -> s.renderDepth == 100).count());
        assertEquals(1, ((int[]) get(game.GetGameScreen(), "_foregroundLayers")).length);
    }

    @Test
    public void theCutsceneRunsItsEventsInTimeThenTheLevelWaits() {
        GameScreen screen = newGame();
        assertTrue(screen.IsInCutscene());
        // The cutscene plays its own track until the level begins.
        assertEquals("mystery.mp3", get(MusicManager.GetInstance(), "_currentMusicPath"));
        frames(30);
        assertTrue(shownText().contains("Where am I?"));
        frames(55);
        assertTrue(shownText().stream().anyMatch(text -> text.startsWith("Lukas?")));
        GameObject ghost = components(PlaybackCharacterController.class).get(0).gameObject;
        assertFalse(game.IsPaused());
        // 145 frames in, the cutscene is over: its ghost is hidden, the game waits paused for the
        // start press, and the level's track plays.
        frames(60);
        assertFalse(screen.IsInCutscene());
        assertFalse(ghost.IsEnabledInHeirachy());
        assertTrue(game.IsPaused());
        assertNotNull(player());
        assertEquals("forest.mp3", get(MusicManager.GetInstance(), "_currentMusicPath"));
    }

    @Test
    public void aSpeechAfterTheBubbleIsDestroyedGetsANewBubble() {
        newGame();
        Cutscene cutscene = components(Cutscene.class).get(0);
        Map<String, String> parameters = Map.of("text", "Again");
        // The speech makes a bubble, the destroy event removes it, and a second speech must build
        // a new one and show its text after a one-second update.
        new SpeechEvent().Begin(cutscene, parameters);
        new DestroyChatBubbleEvent().Begin(cutscene, parameters);
        SpeechEvent again = new SpeechEvent();
        again.Begin(cutscene, parameters);
        again.Update(1);
        assertTrue(shownText().contains("Again"));
    }

    @Test
    public void aTintedSpriteLeavesTheBatchColourAsItWas() {
        level1();
        // Matches the exact class, so subclasses such as ParallaxSprite are left out of this pick.
        Sprite plain = components(Sprite.class).stream().filter(s -> s.getClass() == Sprite.class).findFirst().get();
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        for (Sprite sprite : List.of(plain, player().GetSprite(), components(ParallaxSprite.class).get(0))) {
            // A copy is used so the shared Color.RED constant is not changed through the sprite.
            sprite.tint = Color.RED.cpy();
            sprite.Render(batch);
            assertEquals(Color.WHITE, batch.getColor());
        }
        batch.end();
    }

    @Test
    public void aPressSkipsTheCutscene() {
        GameScreen screen = newGame();
        // A Space press right away does not end the cutscene; after ten more frames Enter does,
        // and the level's title shows.
        press(Keys.SPACE);
        assertTrue(screen.IsInCutscene());
        frames(10);
        press(Keys.ENTER);
        frames(1);
        assertFalse(screen.IsInCutscene());
        assertNotNull(player());
        assertTrue(shownText().contains("The Forest"));
    }

    @Test
    public void theControlsPopupShowsOnceOnTheDesktopOnly() {
        level1();
        assertTrue(Prefs.GetInstance().Contains("CONTROLS_POPUP"));
        // The desktop shows the controls popup once and records that in CONTROLS_POPUP; running
        // hides it and a reload does not build it again.
        assertEquals(1, objects().stream().filter(o -> o.name.equals("Popup") && o.IsEnabledInHeirachy()).count());
        run(2);
        assertEquals(0, objects().stream().filter(o -> o.name.equals("Popup") && o.IsEnabledInHeirachy()).count());
        press(Keys.R);
        frames(1);
        settle();
        assertEquals(0, objects().stream().filter(o -> o.name.equals("Popup")).count());

        run(2);
        Prefs.GetInstance().Remove("CONTROLS_POPUP");
        // With the flag removed and the platform switched to Android, the reloaded level neither
        // builds the popup nor sets the flag.
        appType = Application.ApplicationType.Android;
        press(Keys.R);
        frames(1);
        settle();
        assertFalse(Prefs.GetInstance().Contains("CONTROLS_POPUP"));
        assertNull(objects().stream().filter(o -> o.name.equals("Popup")).findFirst().orElse(null));
    }

    @Test
    public void musicFadesBetweenLoopingTracksAndSoundsFollowTheVolumes() {
        Audio headless = Gdx.audio;
        Audio audio = mock(Audio.class);
        List<Music> tracks = new ArrayList<>();
        // Each new track gets its own volume cell, so setVolume and getVolume on a mock share
        // state.
        when(audio.newMusic(any())).thenAnswer(i -> {
            Music music = mock(Music.class);
            float[] volume = {0};
            doAnswer(v -> volume[0] = v.getArgument(0)).when(music).setVolume(anyFloat());
            when(music.getVolume()).thenAnswer(v -> volume[0]);
            tracks.add(music);
            return music;
        });
        Sound sound = mock(Sound.class);
        when(audio.newSound(any())).thenReturn(sound);
        // Every play returns the id 7, which the game then passes to setLooping.
        when(sound.play(anyFloat())).thenReturn(7L);
        ((java.util.Map<?, ?>) get(SoundManager.class, "_sounds")).clear();
        Gdx.audio = audio;
        try {
            newGame();
            Music mystery = tracks.get(0);
            verify(mystery).setLooping(true);
            verify(mystery).setVolume(0.5f);
            verify(mystery).play();
            verify(sound, atLeastOnce()).setLooping(7L, true);

            frames(12);
            press(Keys.SPACE);
            frames(5);
            assertEquals(1, tracks.size());
            // Five frames after the start press the first track has faded from 0.5 to about 0.2
            // and no new track exists yet.
            assertEquals(0.2f, mystery.getVolume(), 0.01);
            frames(6);
            // Six frames later the level's track has been created and started.
            assertEquals(2, tracks.size());
            verify(tracks.get(1)).play();

            run(2);
            press(Keys.SPACE);
            // A jump plays a sound at 0.5, and the looping sound is switched off by then.
            verify(sound, atLeastOnce()).play(0.5f);
            verify(sound, atLeastOnce()).setLooping(7L, false);
        } finally {
            // Restores the headless audio so later tests do not get the mock.
            Gdx.audio = headless;
        }
    }
}
