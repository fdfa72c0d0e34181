/*
 * Starts a WeChat or Alipay payment and suspends until a result code arrives on resultFlow. It
 * also loads the user profile over HTTP into userInfoFlow and the stored VIP flag. startPay makes
 * a new resultFlow for each attempt, and the collector clears it after the first value. Within
 * this object, only a failed Alipay launch emits into resultFlow. startPay returns -4 when the
 * needed app is missing, and -1 for an unknown pay type or when no value is collected.
 */
package com.tools.pay

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.user.PayRequest
import app.user.UserInfo
import okhttp3.Request
import util.UserInfoCallback

internal object PayCore {

    /**
     * Created on the first WeChat payment with that request's appId, then reused even if a later
     * request carries a different appId.
     */
    var wxApi: IWXAPI? = null

    // receives the result of the payment in progress
    var resultFlow: MutableSharedFlow<Int>? = null

    private val mainScope: CoroutineScope = MainScope()

    val userInfoFlow = MutableStateFlow<UserInfo?>(null)

    suspend fun startPay(activity: FragmentActivity, payReq: PayRequest, payType: Int): Int {
        when (payType) {
            0 -> {
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(PaySdk.context, payReq.appId).also {
                        it.registerApp(payReq.appId)
                    }
                }
                if (wxApi?.isWXAppInstalled != true) {
                    return -4
                }
                // replay = 1 keeps a result emitted before the collector below starts, so a fast
                // callback is not lost; DROP_OLDEST means tryEmit never suspends or fails.
                resultFlow = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
                val req = PayReq().also {
                    it.appId = payReq.appId
                    it.partnerId = payReq.partnerId
                    it.prepayId = payReq.prepayId
                    it.packageValue = payReq.extPackage
                    it.nonceStr = payReq.nonceStr
                    it.timeStamp = payReq.timeStamp
                    it.sign = payReq.sign
                }
                wxApi?.sendReq(req)
            }

            1 -> {
                val orderString = payReq.orderString
                if (orderString.startsWith("https://openapi.alipay.com/gateway.do?")) {
                    val packageInfo = try {
                        // A missing Alipay package throws NameNotFoundException, which becomes
                        // null here and then the -4 result.
                        PaySdk.context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    if (packageInfo == null) {
                        return -4
                    } else {
                        val orderId = payReq.payOrderId
                        resultFlow = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
                        try {
                            val orderStr = orderString.removePrefix("https://openapi.alipay.com/gateway.do?")
                            val uri = Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=${orderStr}")
                            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            // Launched in the activity's lifecycle scope, so it runs alongside the
                            // wait below and is cancelled when the activity is destroyed.
                            activity.lifecycleScope.launch {
                                openAliCyclePaySignPage(activity, orderId)
                            }
                        } catch (e: Exception) {
                            // If starting the deep link throws, for example because no app handles
                            // the URI, emitting -1 lets the wait below finish at once.
                            resultFlow?.tryEmit(-1)
                        }
                    }
                } else {
                    resultFlow = MutableSharedFlow(replay = 1, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST)
                    activity.lifecycleScope.launch {
                        AliPayCoroutine.start(activity, orderString)
                    }
                }
            }

            else -> {
                return -1
            }
        }
        // Stays -1 if the collecting job ends without receiving a value.
        var payResult = -1
        if (resultFlow != null) {
            val job = activity.lifecycleScope.launch {
                // Collecting a shared flow never completes on its own, so the first value is kept,
                // the flow is cleared for the next payment, and cancel() ends this job so join()
                // can return.
                resultFlow?.collectLatest {
                    payResult = it
                    resultFlow = null
                    cancel()
                }
            }
            job.join()
        }
        return payResult
    }

    suspend fun fetchUserInfo(): UserInfo? {
        val userInfoUrl = PayApi.baseUrl() + "/api/v1/user/info"
        // Turns OkHttp's async enqueue into a suspend call by handing the continuation to
        // UserInfoCallback to resume.
        val info = suspendCancellableCoroutine<UserInfo?> { continuation ->
            val request = Request.Builder().url(userInfoUrl).get().build()
            PayApi.client.newCall(request).enqueue(UserInfoCallback(continuation))
        }
        // A null result clears both the cached user and the VIP flag, so an earlier VIP state does
        // not persist.
        if (info != null) {
            userInfoFlow.value = info
            PaySpStore.isVip = info.isVip()
        } else {
            userInfoFlow.value = null
            PaySpStore.isVip = false
        }
        return info
    }
}
