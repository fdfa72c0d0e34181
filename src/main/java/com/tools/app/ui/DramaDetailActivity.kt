/*
 * Plays one drama, passed in as a serialized Drama. onCreate builds the player for the drama's
 * source and then plays its saved episode. playEpisode is the only path to playback: for a locked
 * episode it opens the unlock choice instead. Both the reward-ad route and the VIP route come back
 * through playEpisode once the episode is unlocked. Every played episode and every follow toggle
 * is written through upsert, so the stored row tracks the object held here.
 */
package com.tools.app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.bytedance.sdk.dp.DPSdk
import com.kwad.sdk.api.KsAdSDK
import com.mi.tz.sweet1.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.AdHelper
import com.tools.app.common.checkVip
import com.tools.app.db.AppDatabase
import com.tools.app.db.Drama
import com.tools.app.ui.dialog.EpisodeSelectDialog
import z3.RewardAdListener

/**
 * Plays a drama in its source SDK's player ("csj" or "ks"); locked episodes unlock by a reward ad
 * or VIP, and every played episode is saved as the drama's progress.
 */
class DramaDetailActivity : BaseActivity() {
    companion object {
        private const val KEY_DRAMA = "drama"

        /**
         * The drama object itself is passed, since it carries the progress merged by
         * openDramaDetail and may not be stored yet.
         */
        fun start(context: Context, drama: Drama) {
            val intent = Intent(context, DramaDetailActivity::class.java)
            // Drama must be Serializable, since onCreate reads it back with getSerializableExtra.
            intent.putExtra(KEY_DRAMA, drama)
            // A context that is not an activity, such as the application, has no task to start
            // into, so a new task is requested.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var drama: Drama
    private lateinit var episodeText: TextView
    private lateinit var followText: TextView
    /**
     * Plays a given episode number in whichever SDK player createPlayer built. It stays null when
     * the ks load manager or tube player is unavailable; episodes then still change and are saved,
     * but nothing plays.
     */
    private var player: ((Int) -> Unit)? = null
    /**
     * Created on the first tap and reused afterwards; dismissed in onDestroy.
     */
    private var episodeDialog: EpisodeSelectDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one of the wrong type, finishes the screen before any view is set
        // up. Because finish returns Unit, return finish() also leaves onCreate.
        drama = intent.getSerializableExtra(KEY_DRAMA) as? Drama ?: return finish()
        setContentView(R.layout.activity_drama_detail)
        episodeText = findViewById(R.id.episode)
        followText = findViewById(R.id.follow)
        findViewById<TextView>(R.id.title).text = drama.title
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        episodeText.setOnClickListener {
            val dialog = episodeDialog ?: EpisodeSelectDialog(this, drama) { playEpisode(it) }
            episodeDialog = dialog
            dialog.show()
        }
        followText.setOnClickListener {
            // Stores the whole drama after flipping the flag, so a drama not yet in the database
            // is inserted here.
            drama.follow = !drama.follow
            AppDatabase.instance.dramaDao().upsert(drama)
            updateFollow()
        }
        // The player must exist before the first playEpisode, which invokes it.
        createPlayer()
        updateFollow()
        // A current value below 1 starts at episode 1. For example, a drama with current 0 plays
        // episode 1.
        playEpisode(drama.current.coerceAtLeast(1))
    }

    override fun keepScreenOn(): Boolean = true

    private fun createPlayer() {
        val container = findViewById<FrameLayout>(R.id.player_container)
        if (drama.source == "ks") {
            // If getLoadManager returns null, or no tube player is created, no view is added and
            // player stays null.
            val tubePlayer = KsAdSDK.getLoadManager()?.createTubePlayer(this, drama.id) ?: return
            container.addView(tubePlayer.getView())
            player = { tubePlayer.play(it) }
        } else {
            val dramaPlayer = DPSdk.factory().createDramaPlayer(this, drama.id)
            container.addView(dramaPlayer.getView())
            player = { dramaPlayer.play(it) }
        }
    }

    private fun updateFollow() {
        followText.setText(if (drama.follow) R.string.follow_added else R.string.follow_add)
    }

    private fun playEpisode(index: Int) {
        // A locked episode never reaches the player or the saved progress.
        if (drama.isLocked(index)) {
            offerUnlock(index)
            return
        }
        // Progress is saved before playback starts, so the episode is stored even when there is no
        // player.
        drama.markPlaying()
        drama.current = index
        AppDatabase.instance.dramaDao().upsert(drama)
        episodeText.text = getString(R.string.episode_select, index)
        player?.invoke(index)
    }

    private fun offerUnlock(index: Int) {
        // The ad route and the VIP route both end in playEpisode, which plays only once
        // isLocked(index) is false.
        AlertDialog.Builder(this)
            .setTitle(R.string.unlock_title)
            .setMessage(getString(R.string.unlock_message, index))
            .setPositiveButton(R.string.unlock_by_ad) { _, _ -> unlockByAd(index) }
            .setNegativeButton(R.string.unlock_by_vip) { _, _ ->
                // The callback comes at once for a VIP, or after the VIP page reports success.
                checkVip(this) { if (!drama.isLocked(index)) playEpisode(index) }
            }
            .show()
    }

    private fun unlockByAd(index: Int) {
        AdHelper.loadRewardVideo { ad ->
            runOnUiThread {
                // The ad loads asynchronously, so the screen may already be closing when the
                // result arrives.
                if (isFinishing) return@runOnUiThread
                if (ad == null) {
                    Toast.makeText(this, R.string.reward_ad_failed, Toast.LENGTH_SHORT).show()
                    return@runOnUiThread
                }
                ad.show(this, object : RewardAdListener {
                    override fun onReward() {
                        // unlockEpisodes saves the drama.
                        runOnUiThread {
                            // Unlocking first makes isLocked(index) false, so playEpisode plays
                            // the episode instead of reopening this dialog.
                            drama.unlockEpisodes(index)
                            playEpisode(index)
                        }
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        // Dismisses the reused episode dialog so its window is not left attached to a destroyed
        // activity.
        episodeDialog?.dismiss()
        super.onDestroy()
    }
}
