/*
 * Inflates item_choose and binds its FrameLayout root with the cover, index and lock views found
 * by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `item_choose`. */
class ItemChooseBinding private constructor(
    val root: FrameLayout,
    val cover: ImageView,
    val index: TextView,
    val lock: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemChooseBinding {
            val view = inflater.inflate(R.layout.item_choose, parent, false)
            // Inflation never attaches, so the parent only supplies layout params. The view is
            // added here only when asked, and a null parent leaves it detached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        private fun bind(view: View) = ItemChooseBinding(
            view as FrameLayout,
            ViewCompat.requireViewById(view, R.id.cover),
            ViewCompat.requireViewById(view, R.id.index),
            ViewCompat.requireViewById(view, R.id.lock)
        )
    }
}
