// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android is not served here).
package com.alipay.sdk.app

import android.app.Activity

/**
 * There is no Alipay app to pay in on this host, so every payment answers resultStatus "4000"
 * (order payment failed) with an empty result; it never reports "9000" (paid).
 */
class PayTask(private val activity: Activity) {
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        mapOf(
            "resultStatus" to "4000",
            "result" to "",
            "memo" to if (orderInfo.isEmpty()) "empty order" else "Alipay is not available for ${activity.packageName}"
        )
}
