/*
 * Runs an Alipay payment through the SDK on the IO dispatcher, records an analytics event named
 * after the outcome, then emits a numeric result to PayCore.resultFlow on the main thread. The SDK
 * status is kept in a local that both context blocks read. If the IO block throws, runCatching
 * swallows the exception, the status stays empty, and the emitted result is -1.
 */
package com.tools.pay

import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import y6.Analytics
import util.LogUtil

object AliPayCoroutine {

    suspend fun start(activity: FragmentActivity, orderInfo: String) {
        // resultStatus returned by the Alipay SDK; kept apart from the reported event name
        var aliResultCode = ""
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                val aliPay = PayTask(activity)
                val result = aliPay.payV2(orderInfo, true)
                LogUtil.log("aliPay result $result")
                aliResultCode = result["resultStatus"] ?: ""
                var errorCode = ""
                val event = if (aliResultCode == "9000") {
                    "pay_ali_suc"
                } else if (aliResultCode == "6001") {
                    "pay_ali_cancel"
                } else {
                    // Any parse error or missing field leaves errorCode empty, so the event name
                    // falls back to the raw status.
                    kotlin.runCatching {
                        val resultJson = result["result"]
                        if (resultJson != null) {
                            val json = GsonProvider.gson()
                                .fromJson(resultJson, JsonObject::class.java)
                            errorCode = json.getAsJsonObject("alipay_trade_app_pay_response")
                                .get("code").asString
                        }
                    }
                    // Prefer the response code from the result JSON, else the raw status
                    "pay_ali_fail_${errorCode.ifEmpty { aliResultCode }}"
                }
                Analytics.onEvent(event)
            }
        }
        withContext(Dispatchers.Main) {
            // 9000 maps to 0, 6001 maps to -2, and everything else maps to -1; nothing is emitted
            // while resultFlow is null.
            PayCore.resultFlow?.tryEmit(
                when (aliResultCode) {
                    "9000" -> 0
                    "6001" -> -2
                    else -> -1
                }
            )
        }
    }
}
