/*
 * Each click builds a new ConsentFormManager for the fragment's current settings activity and
 * loads the form, with a callback that does nothing when consent ends.
 */
package app.settings;

import androidx.preference.Preference;

import app.ads.consent.ConsentFormManager;

import com.dalrevio.deviceidentifiers.activity.SettingsActivity;

/**
 * Opens the ad consent form when the preference is clicked
 */
public final class ConsentFormPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public ConsentFormPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        SettingsActivity activity = fragment.settingsActivity;

        new ConsentFormManager(activity, NoOpConsentCallback.instance).load();

        // Returning true marks the click as handled.
        return true;

    }
}
