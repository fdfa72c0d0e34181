package com.tools.pay

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay

/**
 * Follows the Alipay recurring-pay sign page opened for the order: polls the order every 2 s
 * (at most 2 minutes, until the activity finishes) and emits 0 once it is paid, else -1.
 */
suspend fun openAliCyclePaySignPage(activity: FragmentActivity, orderId: String) {
    var result = -1
    // 60 polls, 2 s apart, wait about 2 minutes at most.
    for (attempt in 1..60) {
        delay(2000)
        if (activity.isFinishing) break
        if (PayApi.fetchPaymentOrder(orderId)?.isPaid() == true) {
            result = 0
            break
        }
    }
    // -1 covers a timeout, a finished activity and an unpaid order; nothing is emitted when
    // resultFlow is null.
    PayCore.resultFlow?.tryEmit(result)
}
