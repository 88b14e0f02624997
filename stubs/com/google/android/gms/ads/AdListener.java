package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad listener (not served here): onAdLoaded() is called once an
 * ad has loaded.
 */
public abstract class AdListener {
    public abstract void onAdLoaded();
}
