/*
 * Shows up to three Drama entries in fixed slots on a padded card with a group title and an all
 * button. setData decides how many slots are visible and binds each shown one through bindItem.
 * Item clicks go through the callback fields, which are read only when a click happens, so
 * callbacks registered before or after setData both apply.
 */
package com.tools.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ThreeDramaBinding
import com.mi.tz.sweet1.R
import com.tools.app.AppContext
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.dpToPx
import com.tools.app.common.loadImage
import com.tools.app.common.longClick
import com.tools.app.db.Drama
import kotlin.jvm.JvmOverloads

class ThreeDramaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ThreeDramaBinding

    /**
     * Null until set; a click with no callback set does nothing.
     */
    private var itemClickCallback: ((Drama) -> Unit)? = null
    private var itemLongClickCallback: ((Drama) -> Unit)? = null

    init {
        // The layout is inflated into this view first, and the binding is created from this view
        // afterwards.
        inflate(context, R.layout.layout_three, this)
        binding = ThreeDramaBinding.bind(this)
        val p = dpToPx(10)
        setPadding(p, p, p, p)
        setBackgroundResource(R.drawable.bg_white_corner_10)
    }

    fun setData(list: List<Drama>) {
        // Unused slots are set INVISIBLE rather than GONE, so they keep their layout space; with
        // more than three items only the first three are shown.
        when (list.size) {

            // An empty list hides the whole card, title and all button included.
            0 -> visibility = GONE

            1 -> {
                visibility = VISIBLE
                bindItem(binding.cover1, binding.title1, binding.desc1, binding.status1, list[0])

                binding.group2.visibility = INVISIBLE
                binding.group3.visibility = INVISIBLE
            }

            2 -> {
                visibility = VISIBLE
                bindItem(binding.cover1, binding.title1, binding.desc1, binding.status1, list[0])
                bindItem(binding.cover2, binding.title2, binding.desc2, binding.status2, list[1])

                binding.group2.visibility = VISIBLE
                binding.group3.visibility = INVISIBLE
            }

            else -> {
                visibility = VISIBLE
                bindItem(binding.cover1, binding.title1, binding.desc1, binding.status1, list[0])
                bindItem(binding.cover2, binding.title2, binding.desc2, binding.status2, list[1])
                bindItem(binding.cover3, binding.title3, binding.desc3, binding.status3, list[2])

                binding.group2.visibility = VISIBLE
                binding.group3.visibility = VISIBLE
            }
        }
    }

    fun setGroupName(name: String) {
        binding.groupName.text = name
    }

    fun setOnAllClick(call: () -> Unit) {
        // Unlike the item callbacks, this one is attached to the button immediately.
        binding.allButton.setOnClickListener { call() }
    }

    fun setOnItemClick(call: (Drama) -> Unit) {
        itemClickCallback = call
    }

    fun setOnItemLongClick(call: (Drama) -> Unit) {
        itemLongClickCallback = call
    }

    private fun bindItem(
        cover: ImageView,
        title: TextView,
        desc: TextView,
        status: TextView,
        drama: Drama
    ) {
        cover.loadImage(drama.coverImage)
        title.text = drama.title
        // The count text comes from the drama_count string resource formatted with drama.total,
        // using the application context.
        desc.text = AppContext.getContext().getString(R.string.drama_count, drama.total)
        status.text = drama.statusText()

        // The listener captures this drama, but the callback is looked up at click time, so
        // replacing it with setOnItemClick later takes effect without rebinding.
        setOnClickListeners(cover, title, desc) { itemClickCallback?.invoke(drama) }

        // The long click is always reported as consumed
        longClick(cover, title, desc) {
            itemLongClickCallback?.invoke(drama)
            true
        }
    }
}
