/*
 * Supplies one row that hosts an image carousel of BannerData. Nothing is configured on bind until
 * setLifecycleOwner has supplied an owner. After that, each bind ties the carousel to the owner
 * and gives it a page adapter over banners, a right-aligned rectangle indicator and rounded
 * corners. setBanners and setLifecycleOwner both rebind the single row, and BannerItemAdapter
 * renders each page and opens the matching drama on tap.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BannerItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.dpToPxF
import com.tools.app.common.dpToPx
import com.tools.app.common.openDramaById
import com.tools.app.common.loadImage
import com.tools.app.mvi.BannerData
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator

class BannerAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<BannerItemBinding>>() {
    private val banners = mutableListOf<BannerData>()
    private var lifecycleOwner: LifecycleOwner? = null

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<BannerItemBinding>, position: Int
    ) {
        // Binding is skipped entirely while no owner is set, so the row stays unconfigured until
        // setLifecycleOwner runs.
        lifecycleOwner?.let { owner ->
            holder.binding.banner.run {
                // A fresh BannerItemAdapter over the shared list is attached on every bind, so
                // changes made through setBanners show up after the resulting rebind. The lifecycle
                // observer is added once per banner view and owner (a null owner adds none).
                addBannerLifecycleObserver(owner.takeIf { tag !== owner }).also { tag = owner }.setAdapter(BannerItemAdapter(banners)).setIndicator(RectangleIndicator(context))
                    .setIndicatorGravity(IndicatorConfig.Direction.RIGHT).apply {
                        // indicatorConfig.margins is edited in place to 15dp right and 5dp bottom.
                        // It is then passed back through setIndicatorMargins so the banner applies
                        // the new values.
                        val margin = indicatorConfig.margins
                        margin.rightMargin = dpToPx(15)
                        margin.bottomMargin = dpToPx(5)
                    }.setIndicatorMargins(indicatorConfig.margins).setBannerRound(dpToPxF(8f))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolderWithBinding<BannerItemBinding> {
        val binding = BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    fun setBanners(list: List<BannerData>?) {
        banners.clear()
        // A null list clears the carousel rather than keeping the old banners.
        banners.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
        notifyDataSetChanged()
    }

    class BannerItemAdapter(banners: List<BannerData>?) : BannerImageAdapter<BannerData>(banners) {
        /**
         * Each page crops its image to fill the view and opens the drama with data.id on tap.
         */
        public override fun onBindView(holder: BannerImageHolder, data: BannerData, position: Int, size: Int) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.loadImage(data.image)
            holder.imageView.setOnClickListener {
                openDramaById(holder.imageView.context, data.id)
            }
        }
    }
}
