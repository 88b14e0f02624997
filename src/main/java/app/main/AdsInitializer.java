/*
 * Runs when the consent flow reports completion. It reads the stored consent value from default
 * shared preferences, gives the main screen's banner a listener tied to the activity's adManager,
 * and loads it personalized only when that value matches PERSONALIZED.
 */
package app.main;

import androidx.preference.PreferenceManager;

import app.ads.ConsentKey;
import app.ads.consent.AdVisibilityListener;
import app.ads.consent.ConsentFormCallback;

import com.dalrevio.deviceidentifiers.R;
import com.dalrevio.deviceidentifiers.activity.MainActivity;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner once the consent process has ended, personalized only when the user chose so.
 */
public final class AdsInitializer implements ConsentFormCallback {
    public final MainActivity activity;

    public AdsInitializer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentCompleted() {
        String consent = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(ConsentKey.ADS_CONSENT.toString(), "");
        AdView adView = activity.findViewById(R.id.adView);
        // The banner stays hidden until an ad has loaded.
        adView.setAdListener(new AdVisibilityListener(activity.adManager, adView));
        // A missing preference falls back to the default, which never matches PERSONALIZED, so
        // every value but that one loads non-personalized ads.
        adView.loadAd(!ConsentStatus.PERSONALIZED.toString().equals(consent));
    }
}
