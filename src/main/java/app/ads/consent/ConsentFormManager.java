/*
 * Shows the ad consent form and stores the user's choice. load() reads the privacy policy link
 * from the remote config JSON under "about". It builds a form that offers both personalized and
 * non-personalized ads, then starts or reuses the load depending on the form's load state. The
 * listener shows the form once it has loaded, saves the status in default shared preferences when
 * the form closes, and calls the callback on close or on error.
 */
package app.ads.consent;

import android.app.Activity;
import android.content.SharedPreferences;

import app.ads.ConsentKey;

import androidx.preference.PreferenceManager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 * A class to request ad consent from the user
 */
public class ConsentFormManager {
    public final Activity activity;
    public ConsentFormCallback callback;
    public ConsentForm consentForm;


    public ConsentFormManager(Activity activity, ConsentFormCallback callback) {
        this.activity = activity;
        this.callback = callback ;
    }

    public void load() {
        URL privacyURL = null;
        String privacyLink;

        // Any failure, such as invalid JSON or a missing key, leaves the link empty instead of
        // stopping the load.
        try {
            privacyLink = new JSONObject(FirebaseRemoteConfig.getInstance().getString("about")).getString("privacy_policy_link");
        } catch (final Exception e) {
            e.printStackTrace();
            privacyLink = "";
        }
        // A link that does not parse gives a null privacy URL, which is still passed to the
        // builder.
        try {
            privacyURL = new URL(privacyLink);
        } catch (final MalformedURLException e) {
            e.printStackTrace();
            privacyURL = null;
        }
        final ConsentForm.Builder builder = new ConsentForm.Builder(this.activity, privacyURL);
        builder.listener = new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                try {
                    // consentForm is assigned before the load-state check, so it is already set
                    // when that check calls this; a failure to show is only printed.
                    consentForm.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConsentFormOpened() {
                System.out.println("");
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(ConsentKey.ADS_CONSENT.toString(), consentStatus.toString());
                editor.apply();
                callback.onConsentCompleted();
            }

            @Override
            public void onConsentFormError(String reason) {
                    // Nothing is stored on error, so a consent value saved earlier stays.
                    callback.onConsentCompleted();
            }
        };
        builder.personalizedAdsOption = true;
        builder.nonPersonalizedAdsOption = true;
        this.consentForm = new ConsentForm(builder);
        // Load the form unless it is already loading or loaded
        if (consentForm.loadState == ConsentForm.LoadState.LOADING) {
            consentForm.listener.onConsentFormError("Cannot simultaneously load multiple consent forms.");
        } else if (consentForm.loadState == ConsentForm.LoadState.LOADED) {
            consentForm.listener.onConsentFormLoaded();
        } else {
            // Marks the form as loading before the bundled page loads, so a second check sees
            // LOADING.
            consentForm.loadState = ConsentForm.LoadState.LOADING;
            consentForm.webView.loadUrl("file:///android_asset/consentform.html");
        }
    }
}
