package com.tools.app.common

import com.tools.app.utils.AppLogger

/**
 * Listener of one native ad's show, click and close, reporting each to the report SDK.
 */
open class AdEventListener {
    open fun onAdShow(sid: String) {
        AppLogger.log("native ad show $sid")
        ReportHelper.reportEvent("native_show")
    }

    open fun onAdClick(sid: String) {
        AppLogger.log("native ad click $sid")
        ReportHelper.reportEvent("native_click")
    }

    /**
     * A close is only logged. Unlike show and click, nothing is reported.
     */
    open fun onAdClose(sid: String) {
        AppLogger.log("native ad close $sid")
    }
}
