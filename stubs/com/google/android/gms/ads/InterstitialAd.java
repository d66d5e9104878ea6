// Stand-in for the ad SDK's InterstitialAd (com.google.android.gms.ads), an ad service that no
// registry here serves. No ad is fetched or drawn: loadAd reports a loaded ad to the listener, and
// show reports the ad closed at once, as if the player had dismissed it, so the game goes on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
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
        _loaded = true;
        if (_listener != null) {
            _listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public void show() {
        if (!_loaded) {
            return;
        }
        _loaded = false;
        if (_listener != null) {
            _listener.onAdClosed();
        }
    }
}
