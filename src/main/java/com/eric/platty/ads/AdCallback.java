/*
 * Platform hooks the game calls to load and show a full-screen ad.
 */
package com.eric.platty.ads;

public interface AdCallback
{
    abstract void PreloadInterstitial();
    abstract void DisplayInterstitial();
}
