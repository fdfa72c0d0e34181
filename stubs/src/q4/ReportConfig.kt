// Stand-in for the report SDK's config types (q4): ReportConfig with its Builder, and ReportCallback.
package q4

import android.content.Context

interface ReportCallback {
    fun onReady()
    fun onExtraJson(extraJson: String)
}

class ReportConfig private constructor(
    val context: Context,
    val token: String,
    val appCode: Int,
    val enabled: Boolean,
    val loggedIn: Boolean,
    val callback: ReportCallback?,
    val debug: Boolean,
) {
    class Builder(private val context: Context) {
        private var token = ""
        private var appCode = 0
        private var enabled = false
        private var loggedIn = false
        private var callback: ReportCallback? = null
        private var debug = false

        fun token(token: String) = apply { this.token = token }
        fun appCode(appCode: Int) = apply { this.appCode = appCode }
        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun loggedIn(loggedIn: Boolean) = apply { this.loggedIn = loggedIn }
        fun callback(callback: ReportCallback) = apply { this.callback = callback }
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun build() = ReportConfig(context, token, appCode, enabled, loggedIn, callback, debug)
    }
}
