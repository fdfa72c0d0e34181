/*
 * Renders the category map from the activity-shared MainViewModel as one ThreeDramaView row per
 * entry, with a native ad slot after the first row. Each emission of the categories slice rebuilds
 * the content layout from scratch. Item taps in a row go to ItemClickListener, and the row's "all"
 * action opens FeedActivity with that category's key and items. The single ad container is created
 * once and reused across rebuilds. The observer loads an ad when it inserts the container, and
 * onResume reloads it only while the container is attached.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import databinding.FragmentCateBinding
import com.tools.app.base.BaseFragment
import com.tools.app.common.AdHelper
import com.tools.app.common.roundCorners
import com.tools.app.common.observe
import com.tools.app.mvi.MainUiState
import com.tools.app.mvi.MainViewModel
import com.tools.app.ui.view.ThreeDramaView

class CategoryFragment : BaseFragment() {
    private val binding by lazy { FragmentCateBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity, so it is the same instance for every fragment of that activity
     * that uses activityViewModels.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private val adContainer: FrameLayout by lazy {
        FrameLayout(hostActivity).apply { roundCorners(10f) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }
    override fun onResume() {
        super.onResume()
        // A container that was never inserted, such as one with fewer than two categories, has no
        // window and gets no ad request here.
        if(adContainer.isAttachedToWindow) {
            AdHelper.loadAndShowNative(adContainer)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, MainUiState::categories) { categories ->
            // Cleared on every emission (the binding also outlives the view), so rows never double
            // and the ad container has no parent when it is added again.
            binding.content.removeAllViews()
            for (entry in categories.entries) {
                binding.content.addView(ThreeDramaView(requireContext()).apply {
                    setGroupName(entry.key)
                    setData(entry.value)
                    setOnItemClick(ItemClickListener(this@CategoryFragment))
                    setOnAllClick {
                        FeedActivity.startWithData(requireContext(), entry.key, entry.value)
                    }
                })
            }
            // The native ad slot goes right after the first category row
            if (binding.content.childCount > 1) {
                binding.content.addView(adContainer, 1, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ))
                AdHelper.loadAndShowNative(adContainer)
            }
        }
    }
}
