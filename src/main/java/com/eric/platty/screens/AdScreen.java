/*
 * Renders like any BaseScreen, and once its short timer reports expired it asks the AdManager for
 * an interstitial ad, a single time per screen instance.
 */
package com.eric.platty.screens;

import com.eric.platty.ads.AdManager;
import com.eric.platty.util.Timer;

public class AdScreen extends BaseScreen
{
    private Timer _showAdTimer;
    private boolean _displayedInterstitial;
    
    public AdScreen()
    {
        _showAdTimer = new Timer(0.25f, true);
        _displayedInterstitial = false;
    }
    
    @Override
    public void Init()
    {
        super.Init();
        _showAdTimer.Start();
    }
    
    @Override
    public void render(float delta)
    {
        super.render(delta);
        
        // The flag stops the interstitial from being requested again on every later frame, since
        // the timer stays expired from then on.
        if(_showAdTimer.Expired() && !_displayedInterstitial)
        {
            AdManager.GetInstance().DisplayInterstitial();
            _displayedInterstitial = true;
        }
    }
}
