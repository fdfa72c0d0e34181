// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common is not served here).
package com.umeng.commonsdk

import android.content.Context

/** Remembers the app key and channel that PushAgent registration needs. */
object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @Volatile
    var appKey: String? = null
        private set

    @Volatile
    var channel: String? = null
        private set

    @JvmStatic
    fun init(context: Context, appKey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        this.appKey = appKey.orEmpty()
        this.channel = channel.orEmpty()
    }
}
