package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener, which can't be had here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
