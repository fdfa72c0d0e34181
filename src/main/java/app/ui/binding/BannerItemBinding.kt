/*
 * Inflates banner_item and exposes its FrameLayout root and the Banner view, whose two type
 * arguments are left as star projections for the caller.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R
import com.youth.banner.Banner

/** Views of layout `banner_item`. */
class BannerItemBinding private constructor(
    val root: FrameLayout,
    val banner: Banner<*, *>
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BannerItemBinding {
            val view = inflater.inflate(R.layout.banner_item, parent, false)
            // A null parent leaves the view detached even when attachToParent is true.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        private fun bind(view: View) = BannerItemBinding(
            view as FrameLayout,
            ViewCompat.requireViewById(view, R.id.banner)
        )
    }
}
