/*
 * Inflates item_drama, optionally adding it to a parent. It binds the LinearLayout root with the
 * cover, title, description text, status and checkbox views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `item_drama`. */
class ItemDramaBinding private constructor(
    val root: LinearLayout,
    val cover: ImageView,
    val title: TextView,
    val descText: TextView,
    val status: TextView,
    val checkbox: CheckBox
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemDramaBinding {
            val view = inflater.inflate(R.layout.item_drama, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Public, so an existing item_drama view can be bound without inflating. That view must be
         * the LinearLayout root or the cast throws, and a missing id makes requireViewById throw.
         */
        @JvmStatic
        fun bind(view: View) = ItemDramaBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.cover),
            ViewCompat.requireViewById(view, R.id.title),
            ViewCompat.requireViewById(view, R.id.desc_text),
            ViewCompat.requireViewById(view, R.id.status),
            ViewCompat.requireViewById(view, R.id.checkbox)
        )
    }
}
