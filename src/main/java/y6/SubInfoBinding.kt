/*
 * Holds direct references to the root and nine child views of the sub_info layout, filled once at
 * creation so callers skip repeated lookups. The constructor is private, so inflate is the only
 * way to get a binding.
 */
package y6

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `sub_info`. */
class SubInfoBinding private constructor(
    val root: LinearLayout,
    val back: View,
    val cancelSub: View,
    val name: TextView,
    val avatar: ImageView,
    val vipBadge: View,
    val date: TextView,
    val tvExpireTime: TextView,
    val tvAmount: TextView,
    val tvChannel: TextView
) {
    companion object {
        /**
         * Inflates with no parent, so the root comes back unattached and the caller must add it to
         * a hierarchy itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SubInfoBinding =
            bind(inflater.inflate(R.layout.sub_info, null, false))

        /**
         * requireViewById throws when an id is absent, so a layout that lost one of these views
         * fails here at once, not on first use; the cast throws if the top view is not a
         * LinearLayout.
         */
        private fun bind(view: View) = SubInfoBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.back),
            ViewCompat.requireViewById(view, R.id.cancel_sub),
            ViewCompat.requireViewById(view, R.id.name),
            ViewCompat.requireViewById(view, R.id.avatar),
            ViewCompat.requireViewById(view, R.id.vip_badge),
            ViewCompat.requireViewById(view, R.id.date),
            ViewCompat.requireViewById(view, R.id.tv_expire_time),
            ViewCompat.requireViewById(view, R.id.tv_amount),
            ViewCompat.requireViewById(view, R.id.tv_channel)
        )
    }
}
