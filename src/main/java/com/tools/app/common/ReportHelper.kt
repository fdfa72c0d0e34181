package com.tools.app.common

import com.`milavia`.report.sdk.FunReportSdk

/**
 * Sends app events to the report SDK.
 */
object ReportHelper {
    fun reportEvent(name: String) {
        FunReportSdk.b().g(name)
    }

    /** Revenue of one ad show, as the ad network's base price. */
    fun reportPrice(basePrice: Double) {
        // The price is part of the event name, so each distinct value, e.g. 12.5, becomes its own
        // event "ad_price_12.5".
        reportEvent("ad_price_$basePrice")
    }

    /** Duration of one ad show in milliseconds. */
    fun reportAdTime(durationMs: Int) {
        reportEvent("ad_time_$durationMs")
    }

    /** Reports back (conversion) that a drama was opened. */
    fun back() {
        reportEvent("open_drama")
    }
}
