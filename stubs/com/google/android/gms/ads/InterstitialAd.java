// Stand-in for the ad SDK's InterstitialAd (com.google.android.gms.ads), an ad service that no
// registry here serves. No ad is fetched or drawn. As the SDK does, it answers on the main thread
// after the call returns: loadAd reports a loaded ad to the listener, and show reports the ad
// closed, as if the player had dismissed it, so the game goes on.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler _mainThread = new Handler(Looper.getMainLooper());
    private AdListener _listener;
    private String _adUnitId;
    private boolean _loaded;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) {
        _adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        _listener = listener;
    }

    public void loadAd(AdRequest request) {
        _mainThread.post(new Runnable() {
            @Override
            public void run() {
                _loaded = true;
                if (_listener != null) {
                    _listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public void show() {
        if (!_loaded) {
            return;
        }
        _loaded = false;
        _mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onAdClosed();
                }
            }
        });
    }
}
