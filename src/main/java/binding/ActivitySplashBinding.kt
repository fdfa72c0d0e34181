/*
 * Inflates activity_splash without a parent and exposes only its LinearLayout root; bind looks up
 * no children, so it fails only if the root type changes.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mi.tz.sweet1.R

/** Views of layout `activity_splash`. */
class ActivitySplashBinding private constructor(
    val root: LinearLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding =
            bind(inflater.inflate(R.layout.activity_splash, null, false))

        private fun bind(view: View) = ActivitySplashBinding(
            view as LinearLayout
        )
    }
}
