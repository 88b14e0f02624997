/*
 * Robolectric tests of the main screen: the identifier rows and their order, the per-slot rows on
 * older Android, the permission-denied flow through Dexter, copying a row, sharing every row and
 * the menu entries. Each test starts the launcher activity through startMain, which sets a fixed
 * Android ID, and waits for rows because the advertising ID row is added from another thread.
 * denyInDexter plays the system permission prompt by starting Dexter's activity from the intent
 * the app launched and answering with a denial.
 */
package com.dalrevio.deviceidentifiers

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.info.model.type.DeviceIdType
import com.dalrevio.deviceidentifiers.activity.AboutActivity
import com.dalrevio.deviceidentifiers.activity.OtherAppsActivity
import com.dalrevio.deviceidentifiers.activity.SettingsActivity
import com.karumi.dexter.DexterActivity
import kotlinx.android.synthetic.main.activity_main.dataRecyclerview
import kotlinx.android.synthetic.main.activity_main.reviewView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun grantedPermissionListsIdentifiers() {
        val activity = startMain()
        waitForRows(activity, 4)
        val items = activity.dataAdapter.items
        // The two phone identifier rows come first, then the Android ID, then the advertising ID
        // that its callback appends last.
        assertEquals(listOf(DeviceIdType.IMEI_ANDROID10, DeviceIdType.ICCID_ANDROID11, DeviceIdType.ANDROID_DEVICE_ID,
                DeviceIdType.GOOGLE_ADVERTISING_ID), items.map { it.type })
        // The third row shows the value startMain wrote to Settings.Secure.
        assertEquals("5f1e3a9c0b2d4e68", items[2].value)
        // The host has no Google Play services, so the advertising ID lookup fails and shows empty.
        assertEquals("", items[3].value)
    }

    @Test
    fun belowAndroid10EachSlotAndSubscriptionIsNumbered() {
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setPhoneCount(2)
        telephony.setImei(0, "356938035643809")
        telephony.setImei(1, "356938035643817")
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("8944500102198304826").buildSubscriptionInfo())
        // The activity starts while SDK_INT reads 28; finally sets 35 back even if the start
        // throws, so other tests keep that level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        val activity = try { startMain() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35) }
        // Five rows are expected. Phone count 2 gives IMEI 1 and IMEI 2, the one subscription
        // gives ICCID 1, and then come the Android ID and advertising ID rows.
        waitForRows(activity, 5)
        assertEquals(listOf("IMEI 1" to "356938035643809", "IMEI 2" to "356938035643817", "ICCID 1" to "8944500102198304826"),
                activity.dataAdapter.items.take(3).map { it.title to it.value })
    }

    @Test
    fun deniedPermissionDialogOpensSettingsAndRechecks() {
        val activity = startMain(grant = false)
        denyInDexter()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button should open this app's details page in system settings for a result,
        // with request code 10001.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(10001, request.requestCode)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, request.intent.action)
        assertEquals("package:" + app.packageName, request.intent.dataString)
        // The permission is granted while the user is in settings, and delivering the result makes
        // the activity check again and list the rows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(activity).receiveResult(request.intent, 0, null)
        waitForRows(activity, 4)
    }

    @Test
    fun cancelInPermissionDialogFinishes() {
        val activity = startMain(grant = false)
        denyInDexter()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // Cancelling the permission dialog finishes the activity instead of leaving it without
        // rows.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingRowCopiesItsValue() {
        val activity = startMain()
        waitForRows(activity, 4)
        // Position 2 is the Android ID row, so the clip label is its title and the toast repeats
        // its value.
        activity.dataRecyclerview.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("Android ID", clip.description.label)
        assertEquals("5f1e3a9c0b2d4e68", clip.getItemAt(0).text)
        assertEquals("Copied to clipboard: 5f1e3a9c0b2d4e68", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsEveryRowThenTheFooter() {
        val activity = startMain()
        waitForRows(activity, 4)
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        // Each row becomes title, colon, newline, value and a blank line, for example "Android
        // ID:\n5f1e3a9c0b2d4e68\n\n", and the footer follows the last row directly.
        val rows = activity.dataAdapter.items.joinToString("") { "${it.title}:\n${it.value}\n\n" }
        assertEquals(rows + "Shared with Device Identifiers", text)
    }

    @Test
    fun menusStartTheirScreens() {
        val activity = startMain()
        mapOf(R.id.menu_about to AboutActivity::class, R.id.menu_settings to SettingsActivity::class,
                R.id.menu_other_apps to OtherAppsActivity::class).forEach { (menu, screen) ->
            shadowOf(activity).clickMenuItem(menu)
            // nextStartedActivity also removes the intent from Robolectric's queue, so each round
            // sees only the activity its own click started.
            assertEquals(screen.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun freshStartShowsReviewPrompt() {
        assertEquals(View.VISIBLE, startMain().reviewView.visibility)
    }

    private fun denyInDexter() {
        // Dexter asks through its own activity; building it from the app's last started intent
        // takes the place of the system launching it.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The system's permission prompt, which answers with a denial below.
        assertEquals(42, shadowOf(app).nextStartedActivityForResult.requestCode)
        // The denial is answered under the same request code 42, as the system would answer it.
        dexter.onRequestPermissionsResult(42, arrayOf(Manifest.permission.READ_PHONE_STATE),
                intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
    }
}
