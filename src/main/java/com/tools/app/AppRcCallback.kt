package com.tools.app

import com.med.plugin.rc.RCCallback
import com.tools.app.common.AdHelper
import com.tools.app.utils.AppLogger

/**
 * Hears when the ad remote config is ready, then fills the native-ad queue.
 */
class AppRcCallback : RCCallback {
    override fun onReady() {
        AppLogger.log("remote config ready")
        // Native ads are preloaded only after the remote config has arrived.
        AdHelper.preloadNative()
    }
}
