/*
 * Binds a three-slot drama section: a cover, title, description and status for each slot, plus the
 * second and third slot groups, a group name and an all button.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `layout_three` (a `<merge>`: [root] is the parent it was merged into). */
class ThreeDramaBinding private constructor(
    val root: View,
    val cover1: ImageView,
    val title1: TextView,
    val desc1: TextView,
    val status1: TextView,
    val cover2: ImageView,
    val title2: TextView,
    val desc2: TextView,
    val status2: TextView,
    val cover3: ImageView,
    val title3: TextView,
    val desc3: TextView,
    val status3: TextView,
    val group2: View,
    val group3: View,
    val groupName: TextView,
    val allButton: View
) {
    companion object {
        /**
         * Unlike the other bindings this bind is public and casts nothing: view becomes root as
         * given and every id is looked up beneath it, so it works on any parent that holds these
         * ids, such as the view the layout was merged into.
         */
        @JvmStatic
        fun bind(view: View) = ThreeDramaBinding(
            view,
            ViewCompat.requireViewById(view, R.id.cover1),
            ViewCompat.requireViewById(view, R.id.title1),
            ViewCompat.requireViewById(view, R.id.desc1),
            ViewCompat.requireViewById(view, R.id.status1),
            ViewCompat.requireViewById(view, R.id.cover2),
            ViewCompat.requireViewById(view, R.id.title2),
            ViewCompat.requireViewById(view, R.id.desc2),
            ViewCompat.requireViewById(view, R.id.status2),
            ViewCompat.requireViewById(view, R.id.cover3),
            ViewCompat.requireViewById(view, R.id.title3),
            ViewCompat.requireViewById(view, R.id.desc3),
            ViewCompat.requireViewById(view, R.id.status3),
            ViewCompat.requireViewById(view, R.id.group2),
            ViewCompat.requireViewById(view, R.id.group3),
            ViewCompat.requireViewById(view, R.id.group_name),
            ViewCompat.requireViewById(view, R.id.all_button)
        )
    }
}
