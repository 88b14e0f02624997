/*
 * Hosts SettingsFragment in the activity's content view, with the app theme applied before
 * super.onCreate.
 */
package com.dalrevio.deviceidentifiers.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.settings.SettingsFragment
import com.dalrevio.deviceidentifiers.R

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // replace, not add, leaves exactly one fragment in the content container.
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, SettingsFragment())
                    .commit()
        }
    }
}
