package com.tools.app.mvi

import app.user.UserInfo
import com.mi.tz.sweet1.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.app.AppContext
import com.tools.app.base.AppPrefs
import com.tools.app.common.showToast
import com.tools.pay.PaySdk
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The signed-in user: WeChat sign-in (through the WeChat app) and the user stream of the pay SDK.
 */
object UserManager {
    /**
     * Never cancelled, so work launched here lasts as long as the process.
     */
    private val mainScope = MainScope()

    /** Success callback of the sign-in in progress, run once the pay API has accepted the code. */
    private var pendingLogin: (() -> Unit)? = null

    val userFlow: StateFlow<UserInfo?> get() = PaySdk.userFlow

    /**
     * Created and registered once, on first use.
     */
    val wxApi: IWXAPI by lazy {
        val appId = AppContext.getContext().getString(R.string.wx_app_id)
        WXAPIFactory.createWXAPI(AppContext.getContext(), appId, true).also { it.registerApp(appId) }
    }

    /** Opens WeChat's sign-in; [onSuccess] runs only when the sign-in completes. */
    fun requestWxLogin(onSuccess: () -> Unit) {
        if (!wxApi.isWXAppInstalled) {
            showToast(R.string.wx_not_installed)
            return
        }
        // A later request replaces the callback of an earlier one that has not finished.
        pendingLogin = onSuccess
        wxApi.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "wx_login"
        })
    }

    /** Called with the code of WeChat's auth answer (null when the user cancelled or denied). */
    fun onAuthSuccess(code: String?) {
        val onSuccess = pendingLogin
        // Cleared before the code is checked, so the callback runs at most once and a cancelled
        // sign-in drops it.
        pendingLogin = null
        if (code.isNullOrEmpty()) return
        mainScope.launch {
            // After a failed pay login nothing is saved and the callback does not run.
            if (!PaySdk.wxLogin(code)) return@launch
            AppPrefs.saveLogin(PaySdk.userFlow.value?.avatarUrl())
            onSuccess?.invoke()
        }
    }

    fun isLoggedIn(): Boolean = AppPrefs.isLoggedIn()

    fun logout() {
        pendingLogin = null
        // Only the local prefs are cleared. The pay SDK's user stream is not touched here.
        AppPrefs.clearLogin()
    }
}
