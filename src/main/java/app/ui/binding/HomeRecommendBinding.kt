/*
 * Inflates home_recommend and binds three included drama cards, each wrapped in its own
 * ItemDramaBinding, plus the refresh button and icon and the recently group with its title, info
 * and index texts. inflate adds the view to parent only when asked and a parent is given.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R
import databinding.ItemDramaBinding

/** Views of layout `home_recommend`. */
class HomeRecommendBinding private constructor(
    val root: LinearLayout,
    val item1: ItemDramaBinding,
    val item2: ItemDramaBinding,
    val item3: ItemDramaBinding,
    val refreshButton: View,
    val refreshIcon: ImageView,
    val recentlyGroup: View,
    val recentTitle: TextView,
    val recentInfo: TextView,
    val recentIndex: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HomeRecommendBinding {
            val view = inflater.inflate(R.layout.home_recommend, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Each item id is looked up first and that view handed to ItemDramaBinding.bind, so item1
         * to item3 each get a binding over their own card's subtree; an id missing from the layout
         * throws here.
         */
        private fun bind(view: View) = HomeRecommendBinding(
            view as LinearLayout,
            ItemDramaBinding.bind(ViewCompat.requireViewById(view, R.id.item1)),
            ItemDramaBinding.bind(ViewCompat.requireViewById(view, R.id.item2)),
            ItemDramaBinding.bind(ViewCompat.requireViewById(view, R.id.item3)),
            ViewCompat.requireViewById(view, R.id.refresh_button),
            ViewCompat.requireViewById(view, R.id.refresh_icon),
            ViewCompat.requireViewById(view, R.id.recently_group),
            ViewCompat.requireViewById(view, R.id.recent_title),
            ViewCompat.requireViewById(view, R.id.recent_info),
            ViewCompat.requireViewById(view, R.id.recent_index)
        )
    }
}
