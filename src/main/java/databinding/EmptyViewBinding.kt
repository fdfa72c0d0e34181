/*
 * Merges empty_view into the given parent and finds its button, tips and icon by id inside that
 * parent, which also serves as root. Any missing id makes requireViewById throw.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `empty_view` (a `<merge>`: [root] is the parent it was merged into). */
class EmptyViewBinding private constructor(
    val root: View,
    val button: TextView,
    val tips: TextView,
    val icon: ImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EmptyViewBinding {
            // Inflating with a parent attaches the merged views to it at once, so nothing is added
            // by hand.
            inflater.inflate(R.layout.empty_view, parent)
            return bind(parent)
        }

        private fun bind(view: View) = EmptyViewBinding(
            view,
            ViewCompat.requireViewById(view, R.id.button),
            ViewCompat.requireViewById(view, R.id.tips),
            ViewCompat.requireViewById(view, R.id.icon)
        )
    }
}
