/*
 * Lists the apps from remote config in a plain two-line ListView and opens the promotion dialog
 * for a tapped row. The parsed objects stay in apps, so a tapped position indexes the same object
 * that produced its row.
 */
package com.dalrevio.deviceidentifiers.activity

import android.os.Bundle
import android.widget.ListView
import android.widget.SimpleAdapter

import androidx.appcompat.app.AppCompatActivity

import app.dialog.PromotionDialog
import com.dalrevio.deviceidentifiers.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import org.json.JSONArray
import org.json.JSONObject

class OtherAppsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        // Remote config "other_apps" holds one object per app, with the keys of "app_promotion".
        val apps = try {
            JSONArray(FirebaseRemoteConfig.getInstance().getString("other_apps")).let { array -> (0 until array.length()).map { array.getJSONObject(it) } }
        } catch (e: Exception) {
            e.printStackTrace()
            // A missing or malformed array gives no rows instead of a crash.
            emptyList<JSONObject>()
        }
        // optString returns an empty string for a missing key, so an entry without a name or
        // description still gets a row.
        val rows = apps.map { mapOf("name" to it.optString("app_name"), "text" to it.optString("app_description")) }
        val list = ListView(this)
        list.adapter = SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                arrayOf("name", "text"), intArrayOf(android.R.id.text1, android.R.id.text2))
        list.setOnItemClickListener { _, _, position, _ ->
            try {
                PromotionDialog.show(this, appInfoOf(apps[position]))
            } catch (e: Exception) {
                // A failure while building or showing the dialog is only logged, and the tap then
                // does nothing more.
                e.printStackTrace()
            }
        }
        setContentView(list)
    }
}
