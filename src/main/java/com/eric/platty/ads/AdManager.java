/*
 * Singleton that decides when an interstitial ad is shown and tracks its state. The game counts
 * runs with IncrementTriesWithoutAd. ShouldDisplayInterstitial needs that count to reach
 * Constants.INTERSTITIAL_THRESHOLD and a loaded ad, whose flag the platform layer sets through
 * SetInterstitialReady. DisplayInterstitial pauses music and passes the request to the platform
 * AdCallback, and InterstitialClosed resumes play and requests the next ad.
 */
package com.eric.platty.ads;

import com.eric.platty.MusicManager;
import com.eric.platty.Platty;
import com.eric.platty.util.Constants;

public class AdManager
{
    private static AdManager _instance;
    /**
     * Counts IncrementTriesWithoutAd calls since the last shown ad; DisplayInterstitial resets it
     * to zero.
     */
    private int _runsWithoutAd = 0;

    private boolean _interstitialReady = false;
    private boolean _showingInterstitial = false;

    private AdCallback _adCallback;

    public static AdManager GetInstance()
    {
        if (_instance == null)
            _instance = new AdManager();
        return _instance;
    }

    public void IncrementTriesWithoutAd()
    {
        _runsWithoutAd++;
    }

    public void SetInterstitialReady(boolean isReady)
    {
        _interstitialReady = isReady;
    }

    public boolean IsShowingInterstitial()
    {
        return _showingInterstitial;
    }

    public void SetAdCallback(AdCallback callback)
    {
        _adCallback = callback;
    }

    public boolean ShouldDisplayInterstitial()
    {
        // Example: with a threshold of 3, the third increment makes the count 3, but this stays
        // false until the ready flag is also true.
        return _runsWithoutAd >= Constants.INTERSTITIAL_THRESHOLD && IsInterstitialReady();
    }

    public void DisplayInterstitial()
    {
        MusicManager.GetInstance().Pause();
        // Dereferences _adCallback, so SetAdCallback must run before this or PreloadInterstitial.
        _adCallback.DisplayInterstitial();
        _showingInterstitial = true;
        // A shown ad is used up; the next load is only requested from InterstitialClosed.
        _interstitialReady = false;
        _runsWithoutAd = 0;
    }

    public void PreloadInterstitial()
    {
        _adCallback.PreloadInterstitial();
    }

    public boolean IsInterstitialReady()
    {
        return _interstitialReady;
    }

    /**
     * Resumes music, moves the game on, then starts loading the next ad, once per shown ad.
     */
    public void InterstitialClosed()
    {
        // Leaving the app through the ad and closing it both report here; only the first goes on.
        if (!_showingInterstitial)
            return;
        MusicManager.GetInstance().Play();
        _showingInterstitial = false;
        Platty.GetInstance().ContinueToNextLevel();
        PreloadInterstitial();
    }
}
