/*
 * Robolectric tests of the settings screen: the theme list switching AppCompat's night mode and
 * storing the choice, and the ad consent entry opening the form and storing the chosen status.
 * settings starts the activity and takes the fragment it placed in the content view.
 */
package com.dalrevio.deviceidentifiers

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.ads.ConsentKey
import app.settings.SettingsFragment
import com.dalrevio.deviceidentifiers.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun settings(): SettingsFragment {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment
    }

    @Test
    fun themeChoiceSetsNightModeAndIsStored() {
        val theme = settings().findPreference<ListPreference>("theme")!!
        // What the list dialog does with a choice.
        fun choose(value: String) {
            if (theme.callChangeListener(value)) theme.value = value
            idle()
        }
        choose("dark")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", preferences().getString("theme", null))
        choose("light")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Dark is stored behind the preference's back, and then a blank choice is sent. The test
        // expects night mode to follow the stored value, so YES again.
        preferences().edit().putString("theme", "dark").apply()
        theme.callChangeListener("")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Night mode is process-wide, so the test puts back the system default for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun adConsentShowsFormAndStoresChoice() {
        settings().findPreference<Preference>("ad_consent")!!.performClick()
        idle()
        // The form's negative button chooses non-personalized ads.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("NON_PERSONALIZED", preferences().getString(ConsentKey.ADS_CONSENT.toString(), null))
    }
}
