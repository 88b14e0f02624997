/*
 * Helpers shared by the tests: the application, draining the main looper, the default preferences,
 * starting the launcher activity, and waiting for the list that fills in from another thread. idle
 * runs the main looper's queued tasks, so tests call it after an action before asserting on its
 * effects.
 */
package com.dalrevio.deviceidentifiers

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.preference.PreferenceManager
import com.dalrevio.deviceidentifiers.activity.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val app: Application get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun preferences() = PreferenceManager.getDefaultSharedPreferences(app)

/** Starts the manifest's launcher activity as a phone would, with an Android ID set. */
fun startMain(grant: Boolean = true): MainActivity {
    if (grant) shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1e3a9c0b2d4e68")
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // The cast is unchecked; if the launcher activity is not a MainActivity, the return throws
    // ClassCastException.
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<MainActivity>
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

/** Runs the main looper until the list has count rows; the advertising ID comes from a thread. */
fun waitForRows(activity: MainActivity, count: Int) {
    // Up to 500 rounds about 10 ms apart, roughly five seconds. On timeout the failure lists the
    // titles that did arrive.
    repeat(500) {
        idle()
        if (activity.dataAdapter.items.size >= count) return
        Thread.sleep(10)
    }
    fail("rows: " + activity.dataAdapter.items.map { it.title })
}
