/*
 * Handles the result of a consent information update and decides whether the consent form is
 * needed. When the request location is in the EEA or unknown, it marks the user as EU, then either
 * loads the form for an UNKNOWN status or stores the given status. Elsewhere it stores
 * PERSONALIZED. Each path, failure included, either calls the manager's callback directly or hands
 * off to load().
 */
package app.ads.consent;

import android.content.SharedPreferences;

import app.ads.ConsentKey;

import androidx.preference.PreferenceManager;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentStatusListener implements ConsentInfoUpdateListener {

    public final ConsentFormManager manager ;
    public final ConsentInformation consentInformation;

    public ConsentStatusListener(ConsentFormManager manager , ConsentInformation consentInformation){
        this.manager = manager ;
        this.consentInformation = consentInformation;
    }
    /**
     * Store the consent status and notify the callback
     * @param consentStatus user consent
     */
    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if( consentInformation.loadConsentData().isRequestLocationInEeaOrUnknown ){
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.manager.activity);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(ConsentKey.ADS_CONSENT_IS_EU.toString(),true);
            editor.apply();

            // Only an UNKNOWN status opens the form; the manager's listener then stores the user's
            // choice.
            if( consentStatus == ConsentStatus.UNKNOWN){
                this.manager.load();
            }else{
                SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(this.manager.activity);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putString( ConsentKey.ADS_CONSENT.toString(),consentStatus.toString());
                editor2.apply();
                this.manager.callback.onConsentCompleted();
            }
        }else{
            // ADS_CONSENT_IS_EU is not written in this branch, so a true value stored earlier
            // stays.
            SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(this.manager.activity);
            SharedPreferences.Editor editor2 = sharedPreferences2.edit();
            editor2.putString( ConsentKey.ADS_CONSENT.toString(),ConsentStatus.PERSONALIZED.toString());
            editor2.apply();
            this.manager.callback.onConsentCompleted();
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        System.out.println(reason);
        this.manager.callback.onConsentCompleted();
    }
}
