/*
 * Inflates choose_dialog without a parent and binds its views, including a RecyclerView, a
 * RadioGroup and the title and total texts, under a TouchMoveLayout root.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mi.tz.sweet1.R
import com.tools.app.ui.view.TouchMoveLayout

/** Views of layout `choose_dialog`. */
class ChooseDialogBinding private constructor(
    val root: TouchMoveLayout,
    val close: View,
    val recyclerView: RecyclerView,
    val touchLayout: TouchMoveLayout,
    val title: TextView,
    val total: TextView,
    val radioGroup: RadioGroup
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChooseDialogBinding =
            bind(inflater.inflate(R.layout.choose_dialog, null, false))

        /**
         * The root is passed twice, as root and as touchLayout, so both fields name the same
         * TouchMoveLayout; no child lookup is made for touchLayout.
         */
        private fun bind(view: View) = ChooseDialogBinding(
            view as TouchMoveLayout,
            ViewCompat.requireViewById(view, R.id.close),
            ViewCompat.requireViewById(view, R.id.recycler_view),
            view,
            ViewCompat.requireViewById(view, R.id.title),
            ViewCompat.requireViewById(view, R.id.total),
            ViewCompat.requireViewById(view, R.id.radio_group)
        )
    }
}
