/*
 * Shows this device's identifiers in a list and lets the user copy or share them. Once
 * READ_PHONE_STATE is granted, loadDeviceIds fills an InfoAdapter with IMEI, ICCID and Android ID
 * rows and starts an advertising-ID fetch on a background thread. If the permission is denied, a
 * dialog that cannot be cancelled sends the user to the app's settings page. Returning from that
 * page with request code 10001 checks the permission again, while the dialog's cancel button
 * closes the activity. onCreate also starts the ad consent update, may show a promotion built from
 * remote config, and may prompt for a review.
 */
package com.dalrevio.deviceidentifiers.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.advertising.AdvertisingIdFetcher
import app.info.model.type.DeviceIdType
import app.info.list.InfoAdapter
import app.info.model.InfoItem
import app.main.AdsInitializer
import app.main.AdvertisingIdCallback
import app.ads.ConsentKey
import app.ads.consent.ConsentFormManager
import app.ads.consent.ConsentStatusListener
import app.dialog.AppInfo
import app.dialog.PromotionDialog

import com.github.stkent.amplify.tracking.Amplify
import com.google.ads.consent.ConsentInformation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.dalrevio.deviceidentifiers.R

import kotlinx.android.synthetic.main.activity_main.*

import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    /**
     * Created in onCreate before the permission check, because the granted callback and the share
     * menu both read it; any access before onCreate throws.
     */
    lateinit var dataAdapter: InfoAdapter
    /**
     * Its activity supplies both the context and the publisher id used for the consent update in
     * onCreate.
     */
    lateinit var adManager: ConsentFormManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10001 matches the request code that showPermissionDialog uses to open app settings. The
        // result code is ignored because the permission is checked again anyway.
        if (requestCode == 10001) {
            requestPhoneStatePermission()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is already in effect when setContentView inflates
        // the layout.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        dataRecyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Each row click passes its InfoItem to copyToClipboard.
        dataAdapter = InfoAdapter { infoItem -> copyToClipboard(infoItem) }
        dataRecyclerview.adapter = dataAdapter

        // Runs only after the adapter is attached, since a grant immediately adds rows to it.
        requestPhoneStatePermission()

        //initiating adManager
        adManager = ConsentFormManager(this, AdsInitializer(this))
        val consentInformation = ConsentInformation.getInstance(adManager.activity)
        val publisherIds = arrayOf(adManager.activity.getString(R.string.admob_publisher_id))
        // The listener gets both the manager and the same ConsentInformation instance, so the
        // result is handled against the object that made the request.
        consentInformation.requestConsentInfoUpdate(publisherIds, ConsentStatusListener(adManager, consentInformation))

        try {
            // If the remote config string is not valid JSON, or lacks any key appInfoOf reads, a
            // JSONException is thrown and caught below. No dialog is shown in that case, and
            // failures inside PromotionDialog.show are swallowed the same way.
            val promotion = JSONObject(FirebaseRemoteConfig.getInstance().getString("app_promotion"))
            PromotionDialog.show(this, appInfoOf(promotion))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Amplify review prompt, only on a fresh start
        if (savedInstanceState == null) {
            try {
                // A failure here is only logged, so it cannot stop the activity from starting.
                Amplify.getSharedInstance().promptIfReady(reviewView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Written on every onCreate, recreations included, with apply() so the write happens
        // asynchronously.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(ConsentKey.FIRST_START.name, false).apply()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_mainactivity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_share -> {
                // Each row adds "title:\nvalue\n\n"; for example, rows A=1 and B=2 give
                // "A:\n1\n\nB:\n2\n\n" before the shared-with text is appended.
                var infoItems = ""
                for (infoItem in dataAdapter.items) {
                    infoItems += "${infoItem.title}:\n${infoItem.value}\n\n"
                }
                val shareBody = (infoItems + getString(R.string.mainActivity_shared_with))
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.mainActivity_share)))
                true
            }
            R.id.menu_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                true
            }
            R.id.menu_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            R.id.menu_other_apps -> {
                startActivity(Intent(this, OtherAppsActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showPermissionDialog(context: Context) {

        AlertDialog.Builder(context).apply {
            setTitle(getText(R.string.mainActivity_permission_dialog_title))
            setCancelable(false)
            setMessage(R.string.mainActivity_permission_dialog_message)
            // Opens this app's details page in system settings; coming back lands in
            // onActivityResult with 10001.
            setPositiveButton(getText(R.string.mainActivity_permission_dialog_ok_text)) { _, _ ->
                val packageName = context.packageName
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivityForResult(intent, 10001)
            }
            // The dialog is not cancelable, so this button or the positive one are the only ways
            // out; declining ends the activity.
            setNegativeButton(getText(R.string.mainActivity_permission_dialog_cancel_text)) { _, _ ->
                finish()
            }
        }.apply { create().show() }
    }

    private fun requestPhoneStatePermission() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.READ_PHONE_STATE)
                .withListener(object : PermissionListener {
                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        // Lets the system prompt go ahead without showing a rationale first.
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        // Every denial, including a permanent one, leads to the settings dialog.
                        showPermissionDialog(this@MainActivity)
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        // Runs on each grant, including the recheck after returning from settings.
                        loadDeviceIds(context = this@MainActivity)
                    }

                })
                .check()
    }

    private fun loadDeviceIds(context: Context) {

        // From Android 10 no IMEI is read; one row with an explanatory title and an empty value
        // takes its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dataAdapter.addItem(InfoItem(DeviceIdType.IMEI_ANDROID10, getString(R.string.mainActivity_imei_android10), ""))
        } else {
            val listOfImei = mutableListOf<String>()
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // One IMEI per slot, using getImei from O and getDeviceId(slot) before that. A
                // slot that throws is skipped, so labels shift: if slot 0 fails and slot 1
                // succeeds, the one row is labelled 1.
                for (i in 0 until tm.phoneCount) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            listOfImei.add(tm.getImei(i))
                        } else {
                            listOfImei.add(tm.getDeviceId(i))
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else {
                // Below M only the single-slot device id is read.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        listOfImei.add(tm.getImei())
                    } else {
                        listOfImei.add(tm.deviceId)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Labels are 1-based, so index 0 is formatted with "1".
            listOfImei.forEachIndexed { index, s ->
                dataAdapter.addItem(InfoItem(DeviceIdType.IMEI, getString(R.string.mainActivity_imei, (index + 1).toString()), s))
            }
        }

        //get ICCIDs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 ICCIDs are not read, and a placeholder with an empty value is added
            // instead.
            dataAdapter.addItem(InfoItem(DeviceIdType.ICCID_ANDROID11, getString(R.string.mainActivity_iccid_android10), ""))
        } else {
            val iccIdsList = mutableListOf<String>()
            // ICCIDs come from the active subscriptions. A null list counts as empty, so no rows
            // are added, and an entry that throws is skipped with the same label shift as for
            // IMEIs.
            val sManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            (sManager.activeSubscriptionInfoList ?: emptyList()).forEach { sInfo ->
                try {
                    iccIdsList.add(sInfo.iccId)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            iccIdsList.forEachIndexed { index, s ->
                dataAdapter.addItem(InfoItem(DeviceIdType.ICCID, getString(R.string.mainActivity_iccid, (index + 1).toString()), s))
            }
        }

        //ANDROID ID
        dataAdapter.addItem(InfoItem(
            DeviceIdType.ANDROID_DEVICE_ID,
            getString(R.string.mainActivity_android_device_id),
            Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
        ))

        //Advertising ID
        val advertisingIdFetcher = AdvertisingIdFetcher(this, AdvertisingIdCallback(this))
        // Runs the fetcher on a new thread so onCreate's call chain does not wait for it; any
        // result is delivered through AdvertisingIdCallback.
        Thread(advertisingIdFetcher).start()

    }

    private fun copyToClipboard(infoItem: InfoItem) {

        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The row title becomes the clip label and the value becomes the copied text; the toast
        // echoes the value through a format argument.
        val clip = ClipData.newPlainText(infoItem.title, infoItem.value)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this,
                getString(R.string.mainActivity_copied_to_clipboard, infoItem.value),
                Toast.LENGTH_LONG)
                .show()
    }
}

/** The promoted app of a remote config entry; each of the eight keys must be present. */
fun appInfoOf(jsonObj: JSONObject) = AppInfo(
        jsonObj.getString("app_name"),
        jsonObj.getString("app_description"),
        jsonObj.getString("package_name"),
        jsonObj.getString("image_link"),
        jsonObj.getString("download_button"),
        jsonObj.getString("share_button"),
        jsonObj.getString("no_thanks_button"),
        jsonObj.getString("link")
)
