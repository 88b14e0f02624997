/*
 * Shows the settings screen from the preferences XML resource and wires the theme and ad consent
 * preferences to their listeners. The host activity is kept in settingsActivity, which both
 * listeners read at each event, so they depend on onAttach having run first.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.dalrevio.deviceidentifiers.R;

import com.dalrevio.deviceidentifiers.activity.SettingsActivity;

public final class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * SettingsActivity. Needed to access application settings.
     */
    public SettingsActivity settingsActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a SettingsActivity makes the cast fail; the error is only printed and
        // the field keeps its previous value.
        try {
            this.settingsActivity = (SettingsActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        findPreference(getString(R.string.preferences_themePreference_key))
                .setOnPreferenceChangeListener(new ThemeChangeListener(this));
        findPreference(getString(R.string.preferences_adConsentPreference_key))
                .setOnPreferenceClickListener(new ConsentFormPreferenceListener(this));
    }
}
