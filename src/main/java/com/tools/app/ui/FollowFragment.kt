/*
 * Shows two drama groups, recently played and followed, each fed by its own property of the
 * activity-scoped MainViewModel state. An item tap opens the detail screen, and the "all" link
 * opens FeedActivity with a "history" or "follow" key. A long press opens DramaActionDialog, whose
 * callback changes the drama and writes it back through the database DAO. The lazy binding is
 * first built in onCreateView and then wired up in onViewCreated.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.mi.tz.sweet1.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.observe
import com.tools.app.common.openDramaDetail
import com.tools.app.db.AppDatabase
import com.tools.app.mvi.MainUiState
import com.tools.app.mvi.MainViewModel
import com.tools.app.ui.dialog.DramaActionDialog
import app.ui.binding.FavorFragmentBinding

class FollowFragment : BaseFragment() {

    // The binding is created through its static factory, looked up by name
    private val binding by lazy {
        // The factory is resolved by reflection, so renaming or removing the static "inflate" method
        // fails only at runtime. It is invoked with a null receiver because it is static.
        FavorFragmentBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FavorFragmentBinding
    }

    /**
     * Scoped to the host activity, so every fragment of that activity that asks for MainViewModel
     * gets the same instance and state.
     */
    private val viewModel by activityViewModels<MainViewModel>()

    /**
     * Called after either group receives data, so it reads whichever visibility each group has at
     * that moment; the empty view shows only when neither group is visible.
     */
    private fun updateEmptyState() {
        binding.emptyView.isVisible =
            binding.historyView.isVisible.not() && binding.followView.isVisible.not()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.historyView.setGroupName(getString(R.string.recently_play))
        binding.historyView.setOnItemClick {
            openDramaDetail(requireContext(), it)
        }
        binding.historyView.setOnItemLongClick {
            DramaActionDialog(hostActivity, it) {
                // The dialog's confirm callback changes the tapped drama in place, then persists
                // it with update.
                it.markStopped()
                AppDatabase.instance.dramaDao().update(it)
            }.show()
        }
        binding.historyView.setOnAllClick {
            FeedActivity.start(requireContext(), "history")
        }

        binding.followView.setGroupName(getString(R.string.my_follow))
        binding.followView.setOnItemClick {
            openDramaDetail(requireContext(), it)
        }
        binding.followView.setOnItemLongClick {
            DramaActionDialog(hostActivity, it) {
                it.follow = false
                AppDatabase.instance.dramaDao().update(it)
            }.show()
        }
        binding.followView.setOnAllClick {
            FeedActivity.start(requireContext(), "follow")
        }
        val stateFlow = viewModel.state

        // Observing with viewLifecycleOwner ties these callbacks to the fragment's view rather
        // than to the fragment.
        stateFlow.observe(viewLifecycleOwner, MainUiState::recentlyData) {
            binding.historyView.setData(it)
            updateEmptyState()
        }

        stateFlow.observe(viewLifecycleOwner, MainUiState::followData) {
            binding.followView.setData(it)
            updateEmptyState()
        }
    }

    /**
     * Returning binding.root triggers the lazy inflation, so onViewCreated works on this same
     * binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root
}
