/*
 * Inflates favor_fragment without a parent and binds its FrameLayout root, an EmptyView and two
 * ThreeDramaView sections, history and follow.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R
import com.tools.app.ui.view.ThreeDramaView
import com.tools.app.view.EmptyView

/** Views of layout `favor_fragment`. */
class FavorFragmentBinding private constructor(
    val root: FrameLayout,
    val emptyView: EmptyView,
    val historyView: ThreeDramaView,
    val followView: ThreeDramaView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FavorFragmentBinding =
            bind(inflater.inflate(R.layout.favor_fragment, null, false))

        /**
         * The two ThreeDramaView fields are found by id only; nothing here binds their inner
         * views.
         */
        private fun bind(view: View) = FavorFragmentBinding(
            view as FrameLayout,
            ViewCompat.requireViewById(view, R.id.empty_view),
            ViewCompat.requireViewById(view, R.id.history_view),
            ViewCompat.requireViewById(view, R.id.follow_view)
        )
    }
}
