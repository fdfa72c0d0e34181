// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk): init succeeds for a non-empty app id, fails otherwise; no real ads.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper

class TTAdConfig private constructor(val appId: String) {
    class Builder {
        private var appId = ""
        fun appId(appId: String) = apply { this.appId = appId }

        /** Accepted; there is no video surface here. */
        fun useTextureView(use: Boolean) = this
        fun build() = TTAdConfig(appId)
    }
}

object TTAdSdk {
    interface InitCallback {
        fun success()
        fun fail(code: Int, message: String?)
    }

    @Volatile
    private var initSuccess = false

    @JvmStatic
    fun isInitSuccess() = initSuccess

    /** Answers [callback] on the main thread: success for a non-blank app id, else fail(4000, ...). */
    @JvmStatic
    fun init(context: Context, config: TTAdConfig, callback: InitCallback) {
        Handler(Looper.getMainLooper()).post {
            if (config.appId.isBlank()) {
                callback.fail(4000, "app id is empty")
            } else {
                initSuccess = true
                callback.success()
            }
        }
    }
}
