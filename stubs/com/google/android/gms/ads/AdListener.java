// Stand-in for the ad SDK's AdListener (com.google.android.gms.ads), which no registry here
// serves. Only the callbacks AndroidLauncher overrides; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() { }

    public void onAdFailedToLoad(int errorCode) { }

    public void onAdLeftApplication() { }

    public void onAdLoaded() { }
}
