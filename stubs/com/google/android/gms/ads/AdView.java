package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Mobile Ads SDK's banner view (an ad service, not served here). It fetches no
 * ad: a request reports a loaded ad to the listener on the main thread, and the view keeps whether
 * it was asked for non-personalized ads.
 */
public class AdView extends View {
    private AdListener adListener;
    public boolean nonPersonalized;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Takes a flag where the Mobile Ads SDK's loadAd takes an AdRequest.
     */
    public void loadAd(boolean nonPersonalized) {
        this.nonPersonalized = nonPersonalized;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
