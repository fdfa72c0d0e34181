/*
 * Shows a bottom episode picker for one drama, with page tabs above a three-column grid of episode
 * cells. Each tab stores a start offset and a count. Checking a tab copies these into
 * EpisodeAdapter, which numbers the cells from that offset and marks locked ones through
 * drama.isLocked. Tapping a cell passes the 1-based episode number to onSelected and hides the
 * dialog. Closing uses hide(), so the instance can be shown again, and show() resets the drag
 * layout.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChooseDialogBinding
import databinding.ItemChooseBinding
import com.mi.tz.sweet1.R
import com.tools.app.AppContext
import com.tools.app.base.BaseDialog
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.dpToPx
import com.tools.app.common.loadImage
import com.tools.app.db.Drama
import com.tools.app.ui.view.TouchMoveLayout

class EpisodeSelectDialog(
    private val context: Context, private var drama: Drama, private val onSelected: (Int) -> Unit
) : BaseDialog(context) {

    /**
     * Long dramas use bigger pages: 150 or more episodes gives 50 per page, fewer gives 30.
     */
    private val episodesPerPage = if (drama.total >= 150) 50 else 30
    private lateinit var binding: ChooseDialogBinding
    private val adapter = EpisodeAdapter()

    init {
        binding = ChooseDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.close.setOnClickListener { onCloseClick() }
        val layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.touchLayout.setOnMoveListener(ScrollCloseListener(layoutManager, this))
        binding.title.text = drama.title
        binding.total.text = context.getString(R.string.drama_count, drama.total)
        // Rounds up: 95 episodes at 30 per page is 3 full pages plus one, so 4 tabs.
        val pageCount = if (drama.total % episodesPerPage == 0) {
            drama.total / episodesPerPage
        } else {
            drama.total / episodesPerPage + 1
        }
        binding.radioGroup.removeAllViews()
        val checkIds = ArrayList<Int>()
        // Each page is stored as (start offset, number of episodes on the page)
        val data = ArrayList<Pair<Int, Int>>()
        var offset = 0
        repeat(pageCount) { i ->
            if (i == pageCount - 1) {
                // The last page holds what remains. For 95 episodes that is 95 - 30*3 = 5 episodes
                // starting at offset 90, and for exactly 60 it is a full 30.
                data.add(offset to drama.total - episodesPerPage * i)
            } else {
                data.add(offset to episodesPerPage)
            }
            offset += episodesPerPage
            val button = RadioButton(this.context)
            button.id = View.generateViewId()
            checkIds.add(button.id)
            button.setPadding(dpToPx(10), 0, dpToPx(10), 0)
            button.setButtonDrawable(0)
            val colors = ContextCompat.getColorStateList(button.context, R.color.sel_radio_color)
            button.setTextColor(colors)
            // Labels are 1-based and the end is capped at the total, giving 1-30, 31-60, 61-90 and
            // 91-95 for 95 episodes.
            button.text = "${episodesPerPage * i + 1}-${(episodesPerPage * (i + 1)).coerceAtMost(drama.total)}"
            binding.radioGroup.addView(button)
        }
        // Switching tabs scrolls back to the first cell and reloads the grid with that tab's
        // range.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.recyclerView.scrollToPosition(0)
            val index = checkIds.indexOf(checkedId)
            adapter.startIndex = data[index].first
            adapter.episodeCount = data[index].second
            adapter.notifyDataSetChanged()
        }
        // The listener is set first, so checking the first tab here fires it and loads page one.
        // Until then the adapter's episode count is 0.
        binding.radioGroup.check(checkIds[0])
        window?.run {
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = dpToPx(500)
                gravity = Gravity.BOTTOM
                window?.setAttributes(this)
            }
        }
    }

    /**
     * Rebinding on each show reads the lock icons again from drama.isLocked, because the same
     * instance is reused after hide().
     */
    override fun show() {
        super.show()
        binding.touchLayout.resetPosition()
        adapter.notifyDataSetChanged()
    }

    private fun onCloseClick() {
        hide()
    }

    /**
     * Lets TouchMoveLayout ask whether the grid is at the top, which is true only when the first
     * cell is fully visible. It hides the dialog when the layout signals a close.
     */
    private class ScrollCloseListener(
        private val layoutManager: GridLayoutManager, private val dialog: EpisodeSelectDialog
    ) : TouchMoveLayout.TouchMoveListener {

        override fun isAtTop(): Boolean {
            return layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }

        override fun onClose() {
            dialog.hide()
        }
    }

    inner class EpisodeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemChooseBinding>>() {

        var startIndex = 0
        var episodeCount = 0

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseViewHolderWithBinding<ItemChooseBinding> {
            val binding = ItemChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemChooseBinding>, position: Int) {
            // Episode numbers are 1-based
            val index = position + startIndex + 1
            holder.binding.apply {
                cover.loadImage(drama.coverImage)
                this.index.text = AppContext.getContext().getString(R.string.drama_index, index)
                lock.isVisible = drama.isLocked(index)
                holder.itemView.setOnClickListener {
                    onSelected(index)
                    hide()
                }
            }
        }

        override fun getItemCount() = episodeCount

    }
}
