/*
 * Holds the views of the feed screen's layout. inflate builds the layout with no parent, and bind
 * finds the title bar and the list inside it by id. The root must be a LinearLayout, and a missing
 * id makes requireViewById throw.
 */
package com.tools.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mi.tz.sweet1.R
import com.tools.app.view.TitleBar

/** Views of layout `activity_feed`. */
class ActivityFeedBinding private constructor(
    val root: LinearLayout,
    val titleBar: TitleBar,
    val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFeedBinding =
            bind(inflater.inflate(R.layout.activity_feed, null, false))

        private fun bind(view: View) = ActivityFeedBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.title_bar),
            ViewCompat.requireViewById(view, R.id.recycler_view)
        )
    }
}
