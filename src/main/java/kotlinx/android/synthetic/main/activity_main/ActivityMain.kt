// The views of R.layout.activity_main by their ids, as the Kotlin Android Extensions plugin of
// Gradle would generate them; Maven has no such plugin.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrevio.deviceidentifiers.R

/**
 * Looks the view up on every access; the !! makes a missing dataRecyclerview throw here rather
 * than later.
 */
val Activity.dataRecyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.dataRecyclerview)!!
/**
 * Same for reviewView, typed as a plain View.
 */
val Activity.reviewView: View get() = findViewById<View>(R.id.reviewView)!!
