/*
 * Shows dramas in a three-column grid, choosing the source from the "type" extra. It streams
 * followed or playing dramas from the database, or shows a list handed over in memory by
 * startWithData. The static start methods set the extras. onCreate reads them, sets up the grid
 * and calls the matching handler. In the follow and history modes, a long press opens an action
 * dialog whose callback changes the drama and writes it back through the DAO.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.mi.tz.sweet1.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.roundCorners
import com.tools.app.databinding.ActivityFeedBinding
import com.tools.app.db.AppDatabase
import com.tools.app.db.Drama
import com.tools.app.ui.adapter.DramaGridAdapter
import com.tools.app.ui.dialog.DramaActionDialog
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FeedActivity : BaseActivity() {
    companion object {

        fun start(context: Context, type:String) {
            val intent = Intent(context, FeedActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        // Dramas handed over by startWithData, shown for the "data" type
        private var pendingDramas: MutableList<Drama> = ArrayList()

        /**
         * Copies the list into the shared companion list before launching, because the list itself
         * is not put in the intent. Each call clears what an earlier call left there.
         */
        fun startWithData(context: Context, title: String, list: List<Drama>) {
            pendingDramas.clear()
            pendingDramas.addAll(list)
            val intent = Intent(context, FeedActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", "data")
            context.startActivity(intent)
        }
    }
    private val binding by lazy { ActivityFeedBinding.inflate(layoutInflater) }
    private val adapter=DramaGridAdapter()


    /**
     * A long press opens the action dialog, and its callback clears the follow flag and updates
     * the stored drama. collectLatest passes each list the followed-dramas flow emits to the
     * adapter while lifecycleScope is active.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun handleFollow(){
        binding.titleBar.setTitle(R.string.my_follow)
        adapter.setLongClickListener {
            DramaActionDialog(this, it){
                it.follow = false
                AppDatabase.instance.dramaDao().update(it)
            }.show()
        }
        lifecycleScope.launch {
            AppDatabase.instance.dramaDao().getFollowedDramas().collectLatest {
                adapter.setDramas(it)
            }
        }
    }

    /**
     * Works like handleFollow, but the dialog callback calls markStopped and the grid follows the
     * playing-dramas flow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun handleHistory(){
        binding.titleBar.setTitle(R.string.recently_play)
        adapter.setLongClickListener {
            DramaActionDialog(this, it){
                it.markStopped()
                AppDatabase.instance.dramaDao().update(it)
            }.show()
        }
        lifecycleScope.launch {
            AppDatabase.instance.dramaDao().getPlayingDramas().collectLatest {
                adapter.setDramas(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The title falls back to empty when the extra is absent. The follow and history handlers
        // then replace it with their string resources.
        binding.titleBar.setTitle(intent.getStringExtra("title")?:"")
        binding.recyclerView.roundCorners(10f)
        binding.recyclerView.layoutManager=GridLayoutManager(this,3)
        binding.recyclerView.adapter=adapter
        // A missing or unrecognised type calls no handler, so the grid stays empty.
        when(intent.getStringExtra("type")){
            "follow"->handleFollow()
            "history"->handleHistory()
            "data"->adapter.setDramas(pendingDramas)
        }

    }

}
