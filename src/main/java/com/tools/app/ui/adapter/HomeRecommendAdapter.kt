/*
 * Supplies one row with exactly three recommended dramas plus an optional recently watched entry.
 * The row's content is bound only when dramas holds exactly three items, and setDramas and
 * setRecentDrama both rebind it. The click callback receives null from the refresh button and the
 * recent drama from its labels, while the three cards open drama details themselves.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemDramaBinding
import app.ui.binding.HomeRecommendBinding
import com.mi.tz.sweet1.R
import com.tools.app.AppContext
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.setItemVisible
import com.tools.app.common.openDramaDetail
import com.tools.app.common.loadImage
import com.tools.app.common.setOnClickListeners
import com.tools.app.db.Drama

class HomeRecommendAdapter(
    private val click: (Drama?) -> Unit
) : RecyclerView.Adapter<BaseViewHolderWithBinding<HomeRecommendBinding>>() {
    private val dramas = mutableListOf<Drama>()
    private var recentDrama: Drama? = null

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<HomeRecommendBinding>, position: Int) {
        // Any size other than three, including an empty or null list passed to setDramas, passes
        // false to setItemVisible and leaves the bindings untouched.
        setItemVisible(holder, dramas.size == 3)
        if (dramas.size == 3) {
            holder.binding.run {
                bindItem(item1, dramas[0])
                bindItem(item2, dramas[1])
                bindItem(item3, dramas[2])

                refreshButton.setOnClickListener {
                    // null tells the callback that a refresh was requested; the icon then spins a
                    // full turn over 500 ms.
                    click(null)
                    refreshIcon.animate().rotationBy(360f).setDuration(500).start()
                }
                recentlyGroup.visibility = if (recentDrama == null) View.GONE else View.VISIBLE
                recentDrama?.let {
                    recentTitle.text = it.title
                    // Joins the episode count string and the status text with a vertical bar
                    // between them.
                    recentInfo.text = AppContext.getContext().getString(R.string.drama_count, it.total) + " | " + it.statusText()
                    recentIndex.text = AppContext.getContext().getString(R.string.recently_index, it.current)
                    // These listeners are set only when a recent drama exists; when it is null,
                    // the group is hidden instead.
                    setOnClickListeners(recentTitle, recentIndex, recentInfo) { _ ->
                        click.invoke(it)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<HomeRecommendBinding> {
        val binding = HomeRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }


    fun setDramas(list: List<Drama>?) {
        dramas.clear()
        dramas.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    fun setRecentDrama(drama: Drama?) {
        recentDrama = drama
        notifyDataSetChanged()
    }

    private fun bindItem(binding: ItemDramaBinding, drama: Drama) {
        binding.title.text = drama.title
        binding.descText.text = AppContext.getContext().getString(R.string.drama_count, drama.total)
        binding.status.text = drama.statusText()
        binding.cover.loadImage(drama.coverImage)
        binding.root.setOnClickListener {
            openDramaDetail(binding.root.context, drama)
        }
    }

}
