package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mi.tz.sweet1.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.observe
import com.tools.app.common.openDramaDetail
import com.tools.app.mvi.MainUiState
import com.tools.app.mvi.MainViewModel
import com.tools.app.ui.adapter.AdAndTitleAdapter
import com.tools.app.ui.adapter.BannerAdapter
import com.tools.app.ui.adapter.DramaGridAdapter
import com.tools.app.ui.adapter.HomeRecommendAdapter

/**
 * Home tab: banner, recommendations, an ad with the feed title, then a three-column grid that
 * loads the next page when the list reaches its end.
 */
class HomeFragment : BaseFragment() {
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * The adapters belong to the fragment, not the view, so they persist when the view is
     * recreated.
     */
    private val bannerAdapter = BannerAdapter()
    private val recommendAdapter = HomeRecommendAdapter { drama ->
        // Null is the "change" button, anything else opens the drama.
        if (drama == null) viewModel.changeRecommend() else openDramaDetail(requireContext(), drama)
    }
    private val adAndTitleAdapter = AdAndTitleAdapter()
    private val gridAdapter = DramaGridAdapter().setPaddingEnabled(true)
    /**
     * Set only between onViewCreated and onDestroyView.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * True from a page request until that page's dramas arrive; an empty page leaves it set, so
     * the list stops asking once there is nothing more.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView = list
        val concatAdapter = ConcatAdapter(bannerAdapter, recommendAdapter, adAndTitleAdapter, gridAdapter)
        // Three columns. The span lookup below makes the rows ahead of the grid full width.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        // For example, with 3 rows ahead of the grid, positions 0 to 2 take 3 spans and each grid
        // drama takes 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Every row before the grid takes the full width.
            override fun getSpanSize(position: Int): Int =
                if (position < concatAdapter.itemCount - gridAdapter.itemCount) 3 else 1
        }
        list.layoutManager = layoutManager
        list.adapter = concatAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The request fires only when scrolling down reaches the bottom and no request is
                // pending, so one scroll cannot send several.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true
                    viewModel.loadHomeData(false)
                }
            }
        })
        bannerAdapter.setLifecycleOwner(viewLifecycleOwner)
        adAndTitleAdapter.setTitleVisible(true)

        val state = viewModel.state
        state.observe(viewLifecycleOwner, MainUiState::banners) { bannerAdapter.setBanners(it) }
        state.observe(viewLifecycleOwner, MainUiState::recommendations) { recommendAdapter.setDramas(it) }
        state.observe(viewLifecycleOwner, MainUiState::recentlyData) { recommendAdapter.setRecentDrama(it?.firstOrNull()) }
        state.observe(viewLifecycleOwner, MainUiState::page, MainUiState::homeDramas) { page, dramas ->
            val pageDramas = dramas.orEmpty()
            // Page 0 or 1 replaces the grid, and later pages append.
            if (page <= 1) gridAdapter.setDramas(pageDramas) else gridAdapter.appendDramas(pageDramas)
            if (pageDramas.isNotEmpty()) loading = false
        }
        // Set before the first request, so scrolling cannot start another while it loads.
        loading = true
        viewModel.loadHomeData(true)
    }

    override fun onResume() {
        super.onResume()
        // Posted so the ad row has been bound once; before that refreshAd has no container.
        recyclerView?.post { adAndTitleAdapter.refreshAd() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that the fragment holds no reference to the destroyed view.
        recyclerView = null
    }
}
