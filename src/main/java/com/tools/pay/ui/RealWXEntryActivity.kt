/*
 * Receives WeChat SDK callbacks for payment. Each launching or new intent is passed to
 * PayCore.wxApi, which calls back onReq or onResp on this activity. onResp turns the response into
 * a result code on PayCore.resultFlow, passes the raw response to an optional hook, then closes
 * the activity. If wxApi is null, no callback arrives and the activity is not finished here.
 */
package com.tools.pay.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.pay.PayCore
import com.tools.pay.PaySdk
import y6.Analytics

class RealWXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PayCore.wxApi?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later intent reads see the newest one, not the one that
        // launched the activity.
        setIntent(intent)
        PayCore.wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        //暂时不处理
    }

    override fun onResp(resp: BaseResp?) {
        resp?.let {
            // Pay responses map errCode to 0 for success, -2 for user cancel and -1 otherwise,
            // each with an analytics event; errCode -5 logs "pay_wx_fail_-5" and emits -1.
            if (it.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                PayCore.resultFlow?.let { r ->
                    val result = when (it.errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            Analytics.onEvent("pay_wx_suc")
                            0
                        }

                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            Analytics.onEvent("pay_wx_cancel")
                            -2
                        }

                        else -> {
                            Analytics.onEvent("pay_wx_fail_" + it.errCode)
                            -1
                        }
                    }
                    r.tryEmit(result)
                }
            } else {
                // Any non-pay response is reported to the result flow as a failure, -1.
                PayCore.resultFlow?.let {
                    it.tryEmit(-1)
                }
            }
            PaySdk.config().hooks()?.wxRespCallback()?.invoke(it)
        }

        // Runs for every response, including null, so the activity closes after each handled
        // callback.
        finish()
    }
}
