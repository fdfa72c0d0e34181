/*
 * Shows dramas in a grid, one cell per entry of dramas, with cover, title, episode count and
 * status. Tapping a cell opens the drama's detail unless selectionMode is on; in that mode the tap
 * toggles the drama's id in selectedIds. A long press goes to the listener from
 * setLongClickListener. setDramas replaces the list and appendDramas adds to its end, and when
 * setPaddingEnabled(true) is set, cells get edge padding from their span index once attached.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemDramaBinding
import com.mi.tz.sweet1.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.dpToPx
import com.tools.app.common.openDramaDetail
import com.tools.app.common.loadImage
import com.tools.app.db.Drama

class DramaGridAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemDramaBinding>>() {
    private val dramas = mutableListOf<Drama>()
    private var longClickListener: ((Drama) -> Unit)? = null
    /**
     * Ids of checked dramas. The set survives rebinds, so a recycled cell shows the checkbox state
     * of whatever drama it binds.
     */
    private val selectedIds = mutableSetOf<Long>()
    private var paddingEnabled: Boolean = false
    private var selectionMode = false

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<ItemDramaBinding> {
        val binding =
            ItemDramaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolderWithBinding<ItemDramaBinding>) {
        super.onViewAttachedToWindow(holder)
        // Padding is applied on attach, when the span index is known; cells not laid out by a
        // GridLayoutManager are left as they are.
        if (!paddingEnabled) return
        val layoutParams = holder.itemView.layoutParams as? GridLayoutManager.LayoutParams
        if (layoutParams != null) {
            // The existing top padding is reused for both top and bottom, so only the horizontal
            // sides change.
            val padding = holder.binding.root.paddingTop
            // Extra start padding for span 0 and extra end padding for span 2
            when (layoutParams.spanIndex) {
                0 -> {
                    holder.binding.root.setPadding(dpToPx(10), padding, 0, padding)
                }
                2 -> {
                    holder.binding.root.setPadding(0, padding, dpToPx(10), padding)
                }
                else -> {
                    // Middle spans clear both sides, since a recycled cell may still carry padding
                    // from an edge span.
                    holder.binding.root.setPadding(0, padding, 0, padding)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemDramaBinding>, position: Int
    ) {
        val drama = dramas[position]
        holder.binding.run {
            cover.loadImage(drama.coverImage)

            title.text = drama.title
            descText.text = descText.context.getString(R.string.drama_count, drama.total)
            status.text = drama.statusText()

            checkbox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            if (selectionMode) {
                checkbox.isChecked = selectedIds.contains(drama.id)
            }

            holder.itemView.setOnClickListener {
                if (selectionMode) {
                    if (selectedIds.contains(drama.id)) {
                        selectedIds.remove(drama.id)
                        // The checkbox is updated directly instead of through a notify call, so
                        // the cell is not rebound.
                        checkbox.isChecked = false
                    } else {
                        selectedIds.add(drama.id)
                        checkbox.isChecked = true
                    }
                } else {
                    openDramaDetail(holder.binding.root.context, drama)
                }
            }
            holder.itemView.setOnLongClickListener {
                longClickListener?.invoke(drama)
                // Returning true consumes the long press so the plain click does not also fire.
                true
            }
        }
    }

    override fun getItemCount(): Int = dramas.size

    fun setLongClickListener(call: (Drama) -> Unit) {
        longClickListener = call
    }

    fun appendDramas(list: List<Drama>) {
        val startPosition = dramas.size
        dramas.addAll(list)
        // Only the new tail is announced: with 20 items and 10 appended, positions 20 to 29 are
        // inserted.
        notifyItemRangeInserted(startPosition, list.size)
    }

    fun setPaddingEnabled(enabled: Boolean): DramaGridAdapter {
        paddingEnabled = enabled
        return this
    }

    fun setDramas(list: List<Drama>) {
        dramas.clear()
        dramas.addAll(list)
        notifyDataSetChanged()
    }

}
