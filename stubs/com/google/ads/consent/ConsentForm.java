package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.net.URL;

/**
 * Stand-in for the Consent SDK's consent form (an ad service, not served here). Its web view
 * completes a load on the main looper; show() shows the enabled options and the privacy link in a
 * dialog, and a choice is kept by ConsentInformation and reported to the listener.
 */
public class ConsentForm {
    public enum LoadState {
        NOT_LOADED, LOADING, LOADED
    }

    public LoadState loadState = LoadState.NOT_LOADED;
    public final ConsentFormListener listener;
    public final WebView webView;
    private final Builder builder;

    public ConsentForm(Builder builder) {
        this.builder = builder;
        this.listener = builder.listener;
        this.webView = new WebView(builder.context) {
            @Override
            public void loadUrl(String url) {
                super.loadUrl(url);
                // Loading always succeeds here, unlike the Consent SDK, whose form reports a
                // failed page through onConsentFormError, which this class never calls.
                new Handler(Looper.getMainLooper()).post(() -> {
                    loadState = LoadState.LOADED;
                    listener.onConsentFormLoaded();
                });
            }
        };
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ad consent")
                .setMessage("Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalizedAdsOption) {
            dialog.setPositiveButton("Personalized ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalizedAdsOption) {
            dialog.setNegativeButton("Non-personalized ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        listener.onConsentFormOpened();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        // userPrefersAdFree is always false because this dialog has no ad-free button, while the
        // SDK's form can offer one.
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        public final Context context;
        public final URL privacyUrl;
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }
    }
}
