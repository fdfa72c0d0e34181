/*
 * Inflates plan_item and binds its LinearLayout root with the new tag, name, price and label views
 * found by id; requireViewById throws when any id is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `plan_item`. */
class PlanItemBinding private constructor(
    val root: LinearLayout,
    val newTag: View,
    val name: TextView,
    val price: TextView,
    val label: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PlanItemBinding {
            val view = inflater.inflate(R.layout.plan_item, parent, false)
            // Added only when attachToParent is set and parent is non-null; inflation itself never
            // attaches, so the view is not added twice.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        private fun bind(view: View) = PlanItemBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.new_tag),
            ViewCompat.requireViewById(view, R.id.name),
            ViewCompat.requireViewById(view, R.id.price),
            ViewCompat.requireViewById(view, R.id.label)
        )
    }
}
