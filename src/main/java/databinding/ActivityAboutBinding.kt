/*
 * Inflates activity_about with no parent and holds its root and three child views found by id. A
 * missing id makes requireViewById throw, and a root that is not a LinearLayout fails the cast.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `activity_about`. */
class ActivityAboutBinding private constructor(
    val root: LinearLayout,
    val version: TextView,
    val userAgreement: View,
    val privacyPolicy: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAboutBinding =
            bind(inflater.inflate(R.layout.activity_about, null, false))

        private fun bind(view: View) = ActivityAboutBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.version),
            ViewCompat.requireViewById(view, R.id.user_agreement),
            ViewCompat.requireViewById(view, R.id.privacy_policy)
        )
    }
}
