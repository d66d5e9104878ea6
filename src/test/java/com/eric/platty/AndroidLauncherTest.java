/*
 * Drives the real Android launcher under Robolectric. Before each test the activity is built and
 * created, and the game it handed to libGDX is fetched as its application listener. No GL surface
 * ever appears, so startGame installs GameTestBase's mocked clock, GL and graphics and calls
 * create, resize and twelve frames itself. Ad callbacks posted to the Android main thread run only
 * when idleMainThread drains the main looper, so each test idles it at the points where an ad load
 * or close should land.
 */
package com.eric.platty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.TimeUtils;
import com.eric.platty.ads.AdManager;
import com.eric.platty.android.AndroidLauncher;
import com.eric.platty.pavel.R;
import com.eric.platty.screens.AdScreen;
import com.eric.platty.screens.GameScreen;
import com.google.android.gms.ads.AdListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 14: AndroidLauncher under Robolectric, with its interstitial ads. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Stays null unless startGame runs; aFailedLoadLeavesNoAdReady never starts the game, which is
     * why stopClock checks it.
     */
    private MockedStatic<TimeUtils> time;
    private AndroidLauncher launcher;
    private Platty game;

    @Before
    public void launch() {
        // Gives every data source an empty MediaInfo, so the shadowed media player accepts
        // whatever music path the game loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Only onCreate runs here, and that is enough for the launcher to become Gdx.app and
        // AdManager's callback, as the first test asserts.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        game = (Platty) launcher.getApplicationListener();
    }

    /** The host never gets a GL surface here, so the test starts the game as the GL thread would. */
    private void startGame() {
        time = GameTestBase.mockClock();
        Gdx.gl = Gdx.gl20 = GameTestBase.mockGL();
        Gdx.graphics = GameTestBase.mockGraphics();
        game.create();
        game.resize(1280, 720);
        // Twelve frames let the first screen's fade finish, as settle does in GameTestBase.
        frames(12);
    }

    @After
    public void stopClock() {
        if (time != null) {
            time.close();
        }
    }

    private void frames(int count) {
        GameTestBase.frames(game, count);
    }

    private void idleMainThread() {
        // Runs every task queued on the main looper, which is where the interstitial's load and
        // close results are delivered in these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Music music() {
        return (Music) GameTestBase.get(MusicManager.GetInstance(), "_music");
    }

    @Test
    public void theLauncherStartsTheGameAndShowsAnAdBetweenLevels() {
        assertTrue(Gdx.app instanceof AndroidApplication);
        assertSame(launcher, Gdx.app);
        // The launcher itself is the ad callback, and its interstitial carries the ad unit id from
        // the app's resources.
        assertSame(launcher, GameTestBase.get(AdManager.GetInstance(), "_adCallback"));
        assertEquals(launcher.getString(R.string.ad_unit_id), GameTestBase.get(GameTestBase.get(launcher, "mInterstitialAd"), "_adUnitId"));

        startGame();
        idleMainThread();
        // The preload queued during start only completes once the main looper is idled.
        assertTrue(AdManager.GetInstance().IsInterstitialReady());

        // Loads are only queued here; the thirteen frames let them run and their fades end,
        // raising the load count that decides when an ad comes.
        for (int i = 0; i < 15; i++) {
            game.LoadLevelAtEndOfFrame();
        }
        frames(13);
        assertTrue(game.getScreen() instanceof GameScreen);
        game.IncrementLevelIndex();
        game.ContinueToNextLevel();
        // Polls for at most twenty frames until the interstitial is reported as showing.
        for (int i = 0; i < 20 && !AdManager.GetInstance().IsShowingInterstitial(); i++) {
            frames(1);
        }
        assertTrue(game.getScreen() instanceof AdScreen);
        // While the ad shows, no further ad is ready and the music is paused.
        assertFalse(AdManager.GetInstance().IsInterstitialReady());
        assertFalse(music().isPlaying());

        // Idling delivers the close: music resumes and another interstitial is already loaded.
        idleMainThread();
        assertFalse(AdManager.GetInstance().IsShowingInterstitial());
        assertTrue(music().isPlaying());
        assertTrue(AdManager.GetInstance().IsInterstitialReady());
        frames(1);
        // Because the level index was incremented before continuing, the transition after the ad
        // targets level2.
        assertEquals("level2", GameTestBase.get(GameTestBase.get(game.getScreen(), "_next"), "_levelName"));
    }

    @Test
    public void leavingTheAppThroughTheAdThenClosingItGoesOnOnce() {
        startGame();
        idleMainThread();
        AdManager.GetInstance().DisplayInterstitial();
        // Leaving the app through the ad, followed by the close delivered on idle, leaves the run
        // counter at one, so the two events count as a single continuation.
        listener().onAdLeftApplication();
        idleMainThread();
        assertFalse(AdManager.GetInstance().IsShowingInterstitial());
        assertEquals(1, GameTestBase.get(AdManager.GetInstance(), "_runsWithoutAd"));
    }

    private AdListener listener() {
        return (AdListener) GameTestBase.get(GameTestBase.get(launcher, "mInterstitialAd"), "_listener");
    }

    @Test
    public void aFailedLoadLeavesNoAdReady() {
        AdManager.GetInstance().PreloadInterstitial();
        idleMainThread();
        assertTrue(AdManager.GetInstance().IsInterstitialReady());
        // A failed load reported through the stored listener clears the ready flag that the
        // earlier idle set.
        listener().onAdFailedToLoad(3);
        assertFalse(AdManager.GetInstance().IsInterstitialReady());
    }
}
