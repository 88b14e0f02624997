/*
 * Robolectric tests of the consent flow on starting the main activity: whether the form appears,
 * which choice is stored, and how the banner loads and shows. choose clicks a button on the latest
 * alert dialog, which here is the consent form. It then runs the looper so the callbacks finish
 * before the assertions.
 */
package com.dalrevio.deviceidentifiers

import android.content.DialogInterface
import android.view.View
import app.ads.ConsentKey
import app.ads.consent.ConsentStatusListener
import com.dalrevio.deviceidentifiers.activity.MainActivity
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {

    private fun MainActivity.ad() = findViewById<AdView>(R.id.adView)!!

    private fun consent() = preferences().getString(ConsentKey.ADS_CONSENT.toString(), null)

    private fun choose(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        idle()
    }

    @Test
    fun firstStartAsksAndLoadsBannerAsChosen() {
        val activity = startMain()
        // The first start counts as inside the EEA, so the flag is stored and the banner stays
        // hidden until a choice is made.
        assertTrue(preferences().getBoolean(ConsentKey.ADS_CONSENT_IS_EU.toString(), false))
        assertEquals(View.GONE, activity.ad().visibility)
        choose(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("NON_PERSONALIZED", consent())
        assertTrue(activity.ad().nonPersonalized)
        assertEquals(View.VISIBLE, activity.ad().visibility)
    }

    @Test
    fun nextStartKeepsTheChoiceWithoutForm() {
        startMain()
        choose(DialogInterface.BUTTON_POSITIVE)
        // Clearing preferences also drops the stored consent. The PERSONALIZED read after the
        // restart must therefore be written again from the status ConsentInformation kept.
        preferences().edit().clear().apply()
        val next = startMain()
        assertNull(next.adManager.consentForm)
        assertEquals("PERSONALIZED", consent())
        assertFalse(next.ad().nonPersonalized)
        assertEquals(View.VISIBLE, next.ad().visibility)
    }

    @Test
    fun outsideEeaIsPersonalizedWithoutForm() {
        // Marks the location as outside the EEA before start, so no form is built and the EEA flag
        // is never written.
        ConsentInformation.getInstance(app).loadConsentData().isRequestLocationInEeaOrUnknown = false
        val activity = startMain()
        assertNull(activity.adManager.consentForm)
        assertFalse(preferences().contains(ConsentKey.ADS_CONSENT_IS_EU.toString()))
        assertEquals("PERSONALIZED", consent())
        assertFalse(activity.ad().nonPersonalized)
        assertEquals(View.VISIBLE, activity.ad().visibility)
    }

    @Test
    fun failedConsentUpdateStillLoadsBanner() {
        val activity = startMain()
        val information = ConsentInformation.getInstance(activity)
        // A blank id is passed to drive the update listener's failure path, which must still make
        // the banner visible.
        information.requestConsentInfoUpdate(arrayOf(" "), ConsentStatusListener(activity.adManager, information))
        idle()
        assertEquals(View.VISIBLE, activity.ad().visibility)
    }
}
