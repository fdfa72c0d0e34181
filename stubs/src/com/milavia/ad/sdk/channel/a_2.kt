// Stand-in for the ad SDK's CSJ mediation channel: b() makes one, f(callback) sets its init callback, e() finishes it for AdConfig.Builder.channel.
package com.milavia.ad.sdk.channel

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

class a_2 private constructor() {
    private var callback: TTAdSdk.InitCallback? = null

    fun f(callback: TTAdSdk.InitCallback): a_2 = apply { this.callback = callback }

    fun e(): a_2 = this

    /** Called by the ad manager's init: brings up TTAdSdk with the ad app id and reports to the callback. */
    fun start(context: Context, appId: String) {
        val callback = callback ?: return
        TTAdSdk.init(context, TTAdConfig.Builder().appId(appId).build(), callback)
    }

    companion object {
        @JvmStatic
        fun b() = a_2()
    }
}
