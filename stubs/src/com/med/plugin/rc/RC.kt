// Stand-in for the remote-config plugin (com.med.plugin.rc): RC.c registers a callback that is told once the config is ready.
package com.med.plugin.rc

import android.os.Handler
import android.os.Looper

/** Told (on the main thread) when the remote config is ready; there is no remote config here, so it is ready at once. */
interface RCCallback {
    fun onReady()
}

object RC {
    /** [callback] hears onReady() once, posted to the main thread. */
    @JvmStatic
    fun c(callback: RCCallback) {
        Handler(Looper.getMainLooper()).post { callback.onReady() }
    }
}
