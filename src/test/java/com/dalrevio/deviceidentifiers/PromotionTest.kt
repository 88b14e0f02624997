/*
 * Robolectric tests of the promotion dialog, the about screen, the other apps list and the consent
 * form's privacy link, all fed by the test remote config. promotion picks the last shown dialog
 * that has the app name view, so the consent form's dialog is ignored. click runs the looper after
 * each tap so started activities and toasts can be checked.
 */
package com.dalrevio.deviceidentifiers

import android.app.Dialog
import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.dalrevio.deviceidentifiers.activity.AboutActivity
import com.dalrevio.deviceidentifiers.activity.OtherAppsActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class PromotionTest {

    private fun promotion(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<TextView>(R.id.dialogAppName) != null }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun Dialog.click(id: Int) {
        findViewById<Button>(id)!!.performClick()
        idle()
    }

    private fun nextIntent() = shadowOf(app).nextStartedActivity

    @Test
    fun startShowsPromotionWhoseButtonsWork() {
        startMain()
        val dialog = promotion()!!
        assertEquals(listOf("Pocket Notes", "Quick notes that stay on your phone.", "Download", "Share", "No thanks"),
                listOf(R.id.dialogAppName, R.id.dialogAppText, R.id.dialogDownload, R.id.dialogShare, R.id.dialogNoThanks).map { dialog.text(it) })
        dialog.click(R.id.dialogDownload)
        // Download starts a viewer for the app's link and closes the dialog.
        assertEquals("https://example.com/pocketnotes", nextIntent().dataString)
        assertFalse(dialog.isShowing)
        // The dialog is already dismissed, but its views still exist, so the click still reaches
        // the share listener.
        dialog.click(R.id.dialogShare)
        val chooser = nextIntent()
        assertEquals("Download Pocket Notes: https://example.com/pocketnotes",
                chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        // With checkActivities(true), Robolectric throws when no activity matches an intent, which
        // the download listener turns into the toast checked below.
        shadowOf(app).checkActivities(true)
        // Shown again because download closed it.
        dialog.show()
        dialog.click(R.id.dialogDownload)
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast())
        dialog.show()
        dialog.click(R.id.dialogNoThanks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun promotionWithMissingKeyIsSkipped() {
        // Replaces the config singleton with one whose app_promotion holds only a name, and
        // finally clears the field so later tests do not see it.
        val config = ReflectionHelpers.callConstructor(FirebaseRemoteConfig::class.java,
                ClassParameter.from(JSONObject::class.java, JSONObject("""{"app_promotion": {"app_name": "Only a name"}}""")))
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig::class.java, "instance", config)
        try {
            startMain()
            // A promotion lacking the other keys opens no dialog at all.
            assertEquals(null, promotion())
        } finally {
            ReflectionHelpers.setStaticField(FirebaseRemoteConfig::class.java, "instance", null)
        }
    }

    @Test
    fun aboutShowsLabelAndOpensPrivacyLink() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("Device Identifiers", about.findViewById<TextView>(R.id.aboutAppName)!!.text)
        val link = about.findViewById<TextView>(R.id.aboutPrivacyLink)!!
        // The label comes from the application info and the link from the "about" JSON in the test
        // config.
        assertEquals("https://example.com/privacy", link.text)
        link.performClick()
        assertEquals("https://example.com/privacy", nextIntent().dataString)
        shadowOf(app).checkActivities(true)
        link.performClick()
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherAppsListsAppsAndShowsTheirDialog() {
        val activity = Robolectric.buildActivity(OtherAppsActivity::class.java).setup().get()
        // The activity sets the list itself as its content, so it is the first child of the
        // content frame.
        val list = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
        assertEquals(listOf("Pocket Notes", "Level Tool"), (0 until list.count).map { (list.getItemAtPosition(it) as Map<*, *>)["name"] })
        assertEquals("A bubble level for shelves and pictures.", (list.getItemAtPosition(1) as Map<*, *>)["text"])
        // Tapping the second row must open the dialog for the second object, whose button labels
        // differ from the first one's.
        list.performItemClick(null, 1, 1)
        val dialog = promotion()!!
        assertEquals(listOf("Level Tool", "Get it", "Close"), listOf(R.id.dialogAppName, R.id.dialogDownload, R.id.dialogNoThanks).map { dialog.text(it) })
    }

    @Test
    fun consentFormShowsConfiguredPrivacyLink() {
        startMain()
        // The consent form opened at start carries the configured privacy URL in its message.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("https://example.com/privacy"))
    }
}
