/*
 * Inflates one comment_item row, optionally adding it to a parent, and binds the avatar, name,
 * description, two tag texts and divider so callers fill them without repeated lookups.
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

/** Views of layout `comment_item`. */
class CommentItemBinding private constructor(
    val root: LinearLayout,
    val avatar: ImageView,
    val nameText: TextView,
    val descText: TextView,
    val tag0: TextView,
    val tag1: TextView,
    val divider: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CommentItemBinding {
            // Attach is always false here; when attachToParent is set the view is added
            // afterwards, so the row itself is returned rather than the parent.
            val view = inflater.inflate(R.layout.comment_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Each lookup searches the row's tree; a missing id throws IllegalArgumentException.
         */
        private fun bind(view: View) = CommentItemBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.avatar),
            ViewCompat.requireViewById(view, R.id.name_text),
            ViewCompat.requireViewById(view, R.id.desc_text),
            ViewCompat.requireViewById(view, R.id.tag0),
            ViewCompat.requireViewById(view, R.id.tag1),
            ViewCompat.requireViewById(view, R.id.divider)
        )
    }
}
