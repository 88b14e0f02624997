/*
 * Waits for four rows because the advertising ID row arrives later. Rows are printed from the
 * adapter, and printTexts then walks the window's views, including those of each dialog still
 * showing.
 */
package com.dalrevio.deviceidentifiers

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Starts the app under Robolectric and prints what the screen shows (README: start the app). */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val activity = startMain()
        waitForRows(activity, 4)
        println("== ${activity.title}")
        activity.dataAdapter.items.forEach { println("${it.title}: ${it.value}") }
        printTexts(activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            println("== dialog")
            printTexts(it.window!!.decorView)
        }
    }

    private fun printTexts(view: View) {
        // Hidden subtrees are skipped whole, and so is the list, whose rows were already printed
        // from the adapter.
        if (view.visibility != View.VISIBLE || view is RecyclerView) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
