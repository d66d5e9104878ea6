/*
 * Ad hooks whose load and show calls both do nothing.
 */
package com.eric.platty.ads;

public class EmptyAdCallback implements AdCallback
{
    @Override
    public void PreloadInterstitial() { }

    @Override
    public void DisplayInterstitial() { }
}
