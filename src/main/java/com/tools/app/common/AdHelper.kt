/*
 * Loads and shows ads only while the user is not VIP, as PaySdk reports. Reward video requests go
 * through the AdManager obtained from AdManagerProvider, and the result is passed to a callback.
 * Native ads come from an in-memory queue, from the manager's cache, or from a fresh request, and
 * showing one starts a preload to refill the queue. release clears the loading flags, the queue
 * and the manager's ads for the reward, native and inter sids.
 */
package com.tools.app.common

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.milavia.ad.sdk.FunNativeAd2
import com.mi.tz.sweet1.R
import com.tools.app.App
import com.tools.app.AppContext
import com.tools.app.ui.view.NativeAdView
import com.tools.pay.PaySdk
import z3.AdLoadListener
import z3.AdManager
import z3.AdManagerProvider
import z3.AdRequest
import z3.RewardAd
import z3.SimpleAdListener

object AdHelper {

    private var interLoading = false

    private fun resetLoadingFlags() {
        rewardLoading = false
        interLoading = false
    }


    private val nativeAds = mutableListOf<FunNativeAd2>()


    // ==================== 整体配置开关 ====================

    val isAdEnabled: Boolean get() = !PaySdk.isVip()

    // ==================== AdManager ====================

    fun getAdManager(): AdManager? {
        // Stays null until the provider is ready, and every caller treats a null manager as a
        // reason to stop.
        return if (AdManagerProvider.isReady()) AdManagerProvider.get() else null
    }

    // ==================== RewardAd ====================

    var rewardAd: RewardAd? = null
    private var rewardLoading = false
    /**
     * The callback gets the ad, or null when no manager is available or loading fails. It is not
     * called when ads are disabled or a reward load is already running.
     */
    fun loadRewardVideo(onLoaded: ((RewardAd?) -> Unit)? = null) {
        if (!isAdEnabled) return
        val adManager = getAdManager() ?: run {
            onLoaded?.invoke(null)
            return
        }
        val sid = App.instance.getString(R.string.reward_video_sid)
        // An ad already cached for this sid is reused as the first entry, and no new request is
        // made.
        if (adManager.isLoaded(sid)) {
            rewardAd = getAdManager()?.getAds(sid)?.firstOrNull()
            onLoaded?.invoke(rewardAd)
            return
        }
        if (rewardLoading) {
            Log.e("#","reward is loading")
            return
        }
        // Falls back to the application when no activity is current.
        adManager.loadAd(
            App.instance.currentActivity ?: App.instance,
            AdRequest.AdRequestBuilder().setSid(sid).build(),
            object : AdLoadListener {
                override fun onLoaded(loadedSid: String) {
                    rewardLoading = false
                    rewardAd = getAdManager()?.getAds(sid)?.firstOrNull()
                    onLoaded?.invoke(rewardAd)
                }

                override fun onError(sid: String) {
                    rewardLoading = false
                    rewardAd = null
                    onLoaded?.invoke(null)
                }
            }
        )
        // Marks a request as in flight, so later calls return early until onLoaded or onError
        // clears the flag.
        rewardLoading = true
    }

    // ==================== Native 广告 ====================

    private fun hasNativeAds(): Boolean = nativeAds.size >= 1

    fun loadAndShowNative(container: ViewGroup) {
        if (!isAdEnabled) {
            container.removeAllViews()
            return
        }

        val sid = App.instance.getString(R.string.native_sid)
        if (sid.isEmpty()) return

        // The view is attached only while the container's activity is alive and not finishing.
        // preloadNative runs even when the ad is not shown.
        fun show(nativeAd: FunNativeAd2) {
            val activity = findActivity(container)
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                container.removeAllViews()
                val adView = NativeAdView(container.context)
                // The close button empties the whole container, not only the ad view.
                adView.findViewById<View?>(R.id.ad_close)?.setOnClickListener { container.removeAllViews() }
                container.addView(
                    adView.bindAd(nativeAd, sid, AdEventListener()),
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            preloadNative()
        }

        // The queue is consumed oldest first, so a preloaded ad is shown without a network
        // request.
        if (nativeAds.isNotEmpty()) {
            show(nativeAds.removeAt(0))
            return
        }
        val adManager = getAdManager() ?: return
        // The container's activity is preferred, then the current activity, then the application
        // context.
        val activity = findActivity(container) ?: App.instance.currentActivity ?: AppContext.getContext()
        if (adManager.isLoaded(sid)) {
            adManager.getNativeAd(activity, sid)?.let { show(it) }
        } else {
            // The requested width is the screen width in pixels passed through pxToDp, minus 20.
            adManager.loadAd(
                activity,
                AdRequest.AdRequestBuilder()
                    .setSid(sid)
                    .setWidth(pxToDp(App.instance.resources.displayMetrics.widthPixels) - 20)
                    .build(),
                object : SimpleAdListener() {
                    override fun onLoaded(sid: String) {
                        super.onLoaded(sid)
                        adManager.getNativeAd(activity, sid)?.let { show(it) }
                    }
                }
            )
        }
    }

    fun preloadNative() {
        // Because hasNativeAds is true at one or more entries, a preload is requested only when
        // the queue is empty.
        if (!isAdEnabled || hasNativeAds()) return
        val sid = App.instance.getString(R.string.native_sid)
        if (sid.isEmpty()) return
        val adManager = getAdManager() ?: return
        val activity = App.instance.currentActivity ?: AppContext.getContext()
        adManager.loadAd(
            activity,
            AdRequest.AdRequestBuilder()
                .setSid(sid)
                .setWidth(pxToDp(App.instance.resources.displayMetrics.widthPixels) - 20)
                .build(),
            object : SimpleAdListener() {
                override fun onLoaded(sid: String) {
                    super.onLoaded(sid)
                    // The loaded ad is queued rather than shown, and it waits for the next
                    // loadAndShowNative call.
                    adManager.getNativeAd(activity, sid)?.let { nativeAds.add(it) }
                }
            }
        )
    }


    // ==================== 工具方法 ====================

    fun release() {
        // Clearing the flags first lets the next load start even if an earlier request never
        // called back.
        resetLoadingFlags()
        nativeAds.clear()
        getAdManager()?.release(App.instance.getString(R.string.reward_video_sid))
        getAdManager()?.release(App.instance.getString(R.string.native_sid))
        getAdManager()?.release(App.instance.getString(R.string.inter_sid))
    }
}
