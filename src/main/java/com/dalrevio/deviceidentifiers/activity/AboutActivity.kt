/*
 * Shows the app's label and a privacy policy link, and opens that link in a viewer when it is
 * tapped. The theme is applied before super.onCreate so the views are created with it.
 */
package com.dalrevio.deviceidentifiers.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dalrevio.deviceidentifiers.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import org.json.JSONObject

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        findViewById<TextView>(R.id.aboutAppName)!!.text = applicationInfo.loadLabel(packageManager)
        // The privacy policy link is published in remote config under "about".
        val privacyLink = try {
            JSONObject(FirebaseRemoteConfig.getInstance().getString("about")).getString("privacy_policy_link")
        } catch (e: Exception) {
            // Any failure, such as no "about" value, malformed JSON or no privacy_policy_link key,
            // leaves the link empty rather than failing the screen.
            e.printStackTrace()
            ""
        }
        findViewById<TextView>(R.id.aboutPrivacyLink)!!.apply {
            text = privacyLink
            setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyLink)))
                } catch (e: Exception) {
                    // Starting the viewer throws when no app can handle the link, and this toast
                    // reports it instead.
                    Toast.makeText(this@AboutActivity, R.string.urlUtils_cant_open_url, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
