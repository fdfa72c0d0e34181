/*
 * Inflates drama_info_dialog with no parent and binds nine child views: close, cover image, title,
 * description, script name and author, total text, and delete and play buttons.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `drama_info_dialog`. */
class DramaInfoDialogBinding private constructor(
    val root: LinearLayout,
    val close: View,
    val cover: ImageView,
    val title: TextView,
    val desc: TextView,
    val scriptName: TextView,
    val scriptAuthor: TextView,
    val total: TextView,
    val deleteButton: View,
    val playButton: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DramaInfoDialogBinding =
            bind(inflater.inflate(R.layout.drama_info_dialog, null, false))

        /**
         * Arguments follow the constructor order; each requireViewById infers its type from the
         * matching parameter, so a view of another class under that id fails with
         * ClassCastException.
         */
        private fun bind(view: View) = DramaInfoDialogBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.close),
            ViewCompat.requireViewById(view, R.id.cover),
            ViewCompat.requireViewById(view, R.id.title),
            ViewCompat.requireViewById(view, R.id.desc),
            ViewCompat.requireViewById(view, R.id.script_name),
            ViewCompat.requireViewById(view, R.id.script_author),
            ViewCompat.requireViewById(view, R.id.total),
            ViewCompat.requireViewById(view, R.id.delete_button),
            ViewCompat.requireViewById(view, R.id.play_button)
        )
    }
}
