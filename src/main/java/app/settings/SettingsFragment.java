package app.settings;

import android.content.Context;

import c.p.f_2;

import com.dalrevio.deviceidentifiers.activity.SettingsActivity;

public final class SettingsFragment extends f_2 {
    /**
     * SettingsActivity. Needed to access application settings.
     */
    public SettingsActivity settingsActivity;

    @Override
    public void a(Context context) {
        super.a(context);
        try {
            // If the host is not a SettingsActivity, the cast fails, the error is only printed and
            // settingsActivity stays null.
            this.settingsActivity = (SettingsActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void x() {
        super.x();
    }
}
