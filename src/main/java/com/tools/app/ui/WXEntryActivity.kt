/*
 * Receives callbacks from the WX open SDK. Both a fresh launch and a reused instance pass their
 * intent to UserManager.wxApi.handleIntent with this activity as handler. onResp forwards login
 * results to UserManager before closing.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tools.app.mvi.UserManager

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserManager.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() in step with the newest delivery.
        setIntent(intent)
        UserManager.wxApi.handleIntent(intent, this)
    }

    override fun onResp(baseResp: BaseResp?) {
        // Other response types are ignored apart from closing.
        if (baseResp?.type == ConstantsAPI.COMMAND_SENDAUTH && baseResp is SendAuth.Resp) {
            // 授权登录回调; only a successful answer hands on its code
            UserManager.onAuthSuccess(baseResp.code.takeIf { baseResp.errCode == BaseResp.ErrCode.ERR_OK })
        }
        // Finishes after every response, whether or not it was a login.
        finish()
    }

    override fun onReq(baseReq: BaseReq?) {
    }
}
