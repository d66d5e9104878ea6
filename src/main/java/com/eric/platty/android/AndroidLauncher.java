/*
 * Android entry point that starts the libGDX game and serves as its AdCallback, backed by an
 * interstitial ad from the Google Mobile Ads library. The ad's listener, registered on the UI
 * thread, forwards events to AdManager. A successful load sets the ready flag, a failed load
 * clears it and logs the error code, and both closing the ad and leaving the app through it end in
 * InterstitialClosed. PreloadInterstitial and DisplayInterstitial post their work to the UI
 * thread, because the game calls them from its own render thread.
 */
package com.eric.platty.android;

import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.eric.platty.Platty;
import com.eric.platty.ads.AdCallback;
import com.eric.platty.ads.AdManager;
import com.eric.platty.pavel.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication implements AdCallback
{
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Hands this activity to the game before the ad object exists below.
        initialize(new Platty(this), config);

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id is read from the app's string resources.
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                        AdManager.GetInstance().InterstitialClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        AdManager.GetInstance().SetInterstitialReady(false);
                        Log.e("PlattyAndroid", "Ad failed to load with error code: " + errorCode);
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                        // Treated like a close; AdManager ignores whichever of the two arrives
                        // second.
                        AdManager.GetInstance().InterstitialClosed();
                    }

                    @Override
                    public void onAdLoaded()
                    {
                        AdManager.GetInstance().SetInterstitialReady(true);
                    }
                });
            }
        });
    }

    @Override
    public void PreloadInterstitial()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mInterstitialAd != null)
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
    }

    @Override
    public void DisplayInterstitial()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                // An ad that has not finished loading is not shown; AdManager only asks once its
                // ready flag is true.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
}
