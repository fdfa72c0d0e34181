/*
 * Merges title_bar into the given parent and finds the back icon, title and right text inside it.
 * root is that parent, so it also holds whatever else the parent contains.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `title_bar` (a `<merge>`: [root] is the parent it was merged into). */
class TitleBarBinding private constructor(
    val root: View,
    val backIcon: ImageView,
    val title: TextView,
    val rightText: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TitleBarBinding {
            inflater.inflate(R.layout.title_bar, parent)
            // Binds the parent, not an inflated root, since the merged views have no container of
            // their own.
            return bind(parent)
        }

        private fun bind(view: View) = TitleBarBinding(
            view,
            ViewCompat.requireViewById(view, R.id.back_icon),
            ViewCompat.requireViewById(view, R.id.title),
            ViewCompat.requireViewById(view, R.id.right_text)
        )
    }
}
