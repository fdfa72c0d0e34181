// Stand-in for the ad aggregation SDK (z3): config, manager, requests, listeners and a reward ad that "shows" at once; no real ads.
package z3

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.milavia.ad.sdk.FunNativeAd2
import com.milavia.ad.sdk.channel.a_2

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

class AdConfig private constructor(
    val context: Context,
    val appName: String,
    val appId: String,
    val token: String,
    val debug: Boolean,
    val channel: a_2?,
) {
    class Builder(context: Context) {
        private val context = context.applicationContext ?: context
        private var appName = ""
        private var appId = ""
        private var token = ""
        private var debug = false
        private var channel: a_2? = null

        fun appName(appName: String) = apply { this.appName = appName }
        fun appId(appId: String) = apply { this.appId = appId }
        fun token(token: String) = apply { this.token = token }
        fun debug(debug: Boolean) = apply { this.debug = debug }

        /** needInit, useAdLog and multiProcess are accepted and have no effect here. */
        fun needInit(needInit: Boolean) = this
        fun useAdLog(useAdLog: Boolean) = this
        fun multiProcess(multiProcess: Boolean) = this
        fun channel(channel: a_2) = apply { this.channel = channel }
        fun build() = AdConfig(context, appName, appId, token, debug, channel)
    }
}

open class AdShowCallback {
    open fun onAdShow(adType: String?, aid: String, adAppId: String?, basePrice: Double) {}
}

interface AdLoadListener {
    fun onLoaded(sid: String)
    fun onError(sid: String)
}

open class SimpleAdListener : AdLoadListener {
    override fun onLoaded(sid: String) {}
    override fun onError(sid: String) {}
}

/** Hears a shown reward ad: onReward() then onClose(). */
interface RewardAdListener {
    fun onReward() {}
    fun onClose() {}
}

class AdRequest private constructor(val sid: String, val width: Int) {
    class AdRequestBuilder {
        private var sid = ""
        private var width = 0
        fun setSid(sid: String) = apply { this.sid = sid }
        fun setWidth(width: Int) = apply { this.width = width }
        fun build() = AdRequest(sid, width)
    }
}

/**
 * A loaded reward ad. Its aid ends in "<seconds>s" (all ads here last 30 s); the base price is 0.
 * Shown once: a second show only closes.
 */
class RewardAd internal constructor(val sid: String, val aid: String, private val manager: AdManager) {
    private var shown = false

    /** Reports onAdShow("RewardVideo", aid, appId, 0.0) at once, then onReward() and onClose() on the main thread. */
    @JvmOverloads
    fun show(activity: Activity, listener: RewardAdListener? = null) {
        if (shown) {
            mainHandler.post { listener?.onClose() }
            return
        }
        shown = true
        manager.release(sid)
        manager.showCallback.onAdShow("RewardVideo", aid, manager.config.appId, 0.0)
        manager.stateListener.onAdEvent()
        mainHandler.post {
            listener?.onReward()
            listener?.onClose()
        }
    }
}

/** Loads answer on the main thread: an empty sid fails, any other sid loads one ad (reward and native form). */
class AdManager internal constructor(
    val config: AdConfig,
    internal val showCallback: AdShowCallback,
    internal val stateListener: AdManagerProvider.StateListener,
) {
    private val loaded = mutableMapOf<String, RewardAd>()

    fun isLoaded(sid: String) = loaded.containsKey(sid)

    fun getAds(sid: String): List<RewardAd>? = loaded[sid]?.let { listOf(it) }

    fun loadAd(context: Context, request: AdRequest, listener: AdLoadListener) {
        val sid = request.sid
        mainHandler.post {
            if (sid.isEmpty()) {
                listener.onError(sid)
            } else {
                loaded.getOrPut(sid) { RewardAd(sid, "${sid}_30s", this) }
                listener.onLoaded(sid)
            }
        }
    }

    /** Takes the loaded ad of [sid] in native form (it is then no longer loaded). */
    fun getNativeAd(context: Context, sid: String): FunNativeAd2? =
        loaded.remove(sid)?.let { FunNativeAd2("广告 $sid", sid) }

    fun release(sid: String) {
        loaded.remove(sid)
    }
}

object AdManagerProvider {
    interface StateListener {
        fun onAdReady()
        fun onAdEvent()
    }

    private var manager: AdManager? = null

    /**
     * Makes the manager (ready at once), then on the main thread starts the config's channel,
     * which reports to its TTAdSdk.InitCallback, and tells [stateListener] onAdReady().
     */
    @JvmStatic
    fun init(config: AdConfig, showCallback: AdShowCallback, stateListener: StateListener) {
        manager = AdManager(config, showCallback, stateListener)
        mainHandler.post {
            config.channel?.start(config.context, config.appId)
            stateListener.onAdReady()
        }
    }

    @JvmStatic
    fun isReady() = manager != null

    @JvmStatic
    fun get(): AdManager = manager ?: error("AdManagerProvider.init was not called")

    /** Seconds of the ad [aid]: the number before a trailing "s" (as in "sid_30s"), else 30. */
    @JvmStatic
    fun parseDuration(aid: String): Int =
        Regex("(\\d+)s$").find(aid)?.groupValues?.get(1)?.toIntOrNull() ?: 30
}
