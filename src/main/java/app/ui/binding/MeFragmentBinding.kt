/*
 * Inflates me_fragment with no parent and binds ten child views under a ScrollView root: an ad
 * container, the avatar, VIP card and badge, the about, contact and unregister entries, and the
 * date, pay and name texts.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `me_fragment`. */
class MeFragmentBinding private constructor(
    val root: ScrollView,
    val adView: FrameLayout,
    val avatar: ImageView,
    val vipCard: View,
    val aboutText: View,
    val contactText: View,
    val unregisterText: View,
    val vipBadge: View,
    val dateText: TextView,
    val vipPay: TextView,
    val nameText: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MeFragmentBinding =
            bind(inflater.inflate(R.layout.me_fragment, null, false))

        /**
         * The root cast requires a ScrollView at the top of the layout, and ad_view must be a
         * FrameLayout and date_text, vip_pay and name_text TextViews, or binding throws.
         */
        private fun bind(view: View) = MeFragmentBinding(
            view as ScrollView,
            ViewCompat.requireViewById(view, R.id.ad_view),
            ViewCompat.requireViewById(view, R.id.avatar),
            ViewCompat.requireViewById(view, R.id.vip_card),
            ViewCompat.requireViewById(view, R.id.about_text),
            ViewCompat.requireViewById(view, R.id.contact_text),
            ViewCompat.requireViewById(view, R.id.unregister_text),
            ViewCompat.requireViewById(view, R.id.vip_badge),
            ViewCompat.requireViewById(view, R.id.date_text),
            ViewCompat.requireViewById(view, R.id.vip_pay),
            ViewCompat.requireViewById(view, R.id.name_text)
        )
    }
}
