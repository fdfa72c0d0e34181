// Stand-in for the report SDK: keeps its config and the events reported to it in memory; nothing is sent.
package com.milavia.report.sdk

import android.content.Context
import q4.ReportConfig
import java.util.Collections

class FunReportSdk private constructor() {
    @Volatile
    private var config: ReportConfig? = null

    /** Events recorded by g(), oldest first. */
    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Stores [config], then tells its callback onReady(). */
    fun d(context: Context, config: ReportConfig) {
        this.config = config
        config.callback?.onReady()
    }

    /** Ready: configured with an enabled config. */
    fun f(): Boolean = config?.enabled == true

    /** Records [event] while ready. */
    fun g(event: String) {
        if (f()) events.add(event)
    }

    /** Told that the phone-state permission was granted; device ids are read on demand here, so nothing to refresh. */
    fun i() {}

    /** Told after the permission hand-off to the id SDK; nothing is queued here to resend. */
    fun a() {}

    companion object {
        private val instance = FunReportSdk()

        @JvmStatic
        fun b() = instance
    }
}
