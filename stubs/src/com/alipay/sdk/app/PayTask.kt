// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android is not served here).
package com.alipay.sdk.app

import android.app.Activity

/**
 * There is no Alipay app to pay in on this host, so every payment answers resultStatus "4000"
 * (order payment failed) with an empty result, unless a test's own call set [nextResultStatus].
 */
class PayTask(private val activity: Activity) {
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        mapOf(
            "resultStatus" to (nextResultStatus ?: "4000").also { nextResultStatus = null },
            "result" to "",
            "memo" to if (orderInfo.isEmpty()) "empty order" else "Alipay is not available for ${activity.packageName}"
        )

    companion object {
        /** Set only by a test: the resultStatus of the next payment (once). */
        @Volatile
        var nextResultStatus: String? = null
    }
}
