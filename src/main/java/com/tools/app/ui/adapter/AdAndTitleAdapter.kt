/*
 * Supplies one row holding a native ad slot and a title. Binding records the row's ad container in
 * adView and shows or hides feedTitle from titleVisible. setTitleVisible rebinds the row and
 * reloads the ad, and refreshAd loads into whichever container the latest bind recorded, doing
 * nothing before the first bind.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdTitleItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AdHelper
import com.tools.app.common.roundCorners

class AdAndTitleAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<AdTitleItemBinding>>() {
    private var adView: FrameLayout? = null
    private var titleVisible = false

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<AdTitleItemBinding>, position: Int) {
        holder.binding.run {
            this@AdAndTitleAdapter.adView = this.adView
            feedTitle.visibility = if (titleVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<AdTitleItemBinding> {
        val binding = AdTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding) { it.adView.roundCorners(10f) }
    }

    fun setTitleVisible(visible: Boolean) {
        titleVisible = visible
        notifyDataSetChanged()
        // This runs before the rebind requested above has happened, so the ad loads into the
        // container recorded by the earlier bind.
        refreshAd()
    }

    fun refreshAd() {
        adView?.let { AdHelper.loadAndShowNative(container = it) }
    }

}
