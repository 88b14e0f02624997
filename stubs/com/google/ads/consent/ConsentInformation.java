package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Consent SDK's consent information (an ad service, not served here). No server
 * is asked: the location counts as unknown, so EEA-or-unknown is true, and the status is the one
 * last chosen in a ConsentForm, UNKNOWN before any choice. Listeners are called on the main thread.
 */
public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;
    private final ConsentData consentData = new ConsentData();

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        for (String publisherId : publisherIds) {
            if (publisherId == null || publisherId.trim().isEmpty()) {
                mainThread.post(() -> listener.onFailedToUpdateConsentInfo("Invalid publisher ID: " + publisherId));
                return;
            }
        }
        ConsentStatus status = getConsentStatus();
        mainThread.post(() -> listener.onConsentInfoUpdated(status));
    }

    public ConsentData loadConsentData() {
        return consentData;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences().getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    /**
     * Package-private in this stub, so only code in this package, such as a ConsentForm, can set
     * the status, unlike the Consent SDK, whose setConsentStatus is public.
     */
    void setConsentStatus(ConsentStatus status) {
        preferences().edit().putString("consent_status", status.name()).apply();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    /** What the last update learnt of the request's location. */
    public static final class ConsentData {
        public boolean isRequestLocationInEeaOrUnknown = true;
    }
}
