/*
 * Inflates ad_title_item and exposes its LinearLayout root, the ad container and the title view as
 * typed fields; inflate always inflates detached, adds the view to parent only when asked, then
 * binds.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `ad_title_item`. */
class AdTitleItemBinding private constructor(
    val root: LinearLayout,
    val adView: FrameLayout,
    val feedTitle: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdTitleItemBinding {
            val view = inflater.inflate(R.layout.ad_title_item, parent, false)
            // Adding by hand keeps the return value the item root; a null parent skips the add.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The root cast and each requireViewById throw if the root type or an id no longer matches
         * the layout.
         */
        private fun bind(view: View) = AdTitleItemBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.ad_view),
            ViewCompat.requireViewById(view, R.id.feed_title)
        )
    }
}
