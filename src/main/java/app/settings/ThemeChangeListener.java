/*
 * Applies the app-wide night mode when the theme preference changes. The new value is taken as a
 * string, and anything else counts as empty; an empty value is then replaced by the stored theme.
 * Only a value equal to the dark theme string turns night mode on, and every other value turns it
 * off.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.dalrevio.deviceidentifiers.R;
import com.dalrevio.deviceidentifiers.activity.SettingsActivity;

/**
 * Listener on theme preference
 */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public ThemeChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {

        SettingsActivity activity = fragment.settingsActivity;

        Context context = activity.getApplicationContext();

        String theme = "";

        // A non-String value, such as an Integer, becomes null here instead of raising
        // ClassCastException, and then becomes empty below.
        String newValueAsString = (String) (!(newValue instanceof String) ? null : newValue);

        if (newValueAsString == null) {
            newValueAsString = "";
        }

        // An empty new value falls back to the stored theme
        if (newValueAsString.isEmpty()) {

            String themeKey = context.getString(R.string.preferences_themePreference_key);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // A missing stored theme becomes empty, which matches no dark value and turns night
            // mode off.
            theme = sharedPreferences.getString(themeKey, "");
            if (theme == null)
                theme = "";


        } else {
            theme = newValueAsString;
        }

        // For example, the dark value selects MODE_NIGHT_YES, while any other string, including an
        // empty one, selects MODE_NIGHT_NO.
        if (theme.equals(context.getString(R.string.preferences_themePreference_value_dark))) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Returning true lets the preference accept the new value.
        return true;

    }
}
