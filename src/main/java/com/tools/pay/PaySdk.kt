/*
 * Entry point of the pay module; init must run first. It keeps the application context and config
 * and signs the device in on IO, then starts PayDelayCoroutine and a user refresh. It also starts
 * customer service and push setup, the push setup using a key, channel and secret read from
 * manifest meta-data. Posts go through PayApi's client with JSON bodies and resume through
 * MessageCallback. The device id in the pay prefs and the user in PayCore's flow carry state
 * between calls.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.user.PayChannelConfig
import app.user.PriceTier
import app.user.SubInfo
import app.user.UserInfo
import com.tools.pay.ui.SubInfoActivity
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import message.MessageHolder
import network.ApiEnvelope
import network.MessageCallback
import network.RequestBodyFactory
import okhttp3.Request
import com.google.gson.reflect.TypeToken
import sdk.AdEventListener
import y6.PayConfig

/** Pay module façade: device sign-in, user, plans, payment and subscription at the pay API. */
object PaySdk {
    /**
     * Set by init; reading it before that throws, so isVip checks isInitialized first.
     */
    lateinit var context: Context
        private set
    private lateinit var payConfig: PayConfig
    private var loading: Dialog? = null

    /** The signed-in user; null until the pay API answers. */
    val userFlow: StateFlow<UserInfo?> = PayCore.userInfoFlow

    fun init(app: Application, config: PayConfig) {
        context = app
        payConfig = config
        // Only a successful sign-in marks the device registered. PayDelayCoroutine and the user
        // refresh start either way, once the sign-in returns.
        MainScope().launch {
            if (withContext(Dispatchers.IO) { PayApi.loginSync() }) PaySpStore.hasRegister = true
            PayDelayCoroutine.start()
            UserRefreshLambda()()
        }
        CustomerService.refreshContact()
        PushInitializer(
            app, metaData("UMENG_APPKEY"), metaData("UMENG_CHANNEL"), metaData("UMENG_MESSAGE_SECRET"),
            object : AdEventListener {}
        ).start()
    }

    fun config(): PayConfig = payConfig

    /** True once init has run. */
    fun isPayAvailable(): Boolean = ::payConfig.isInitialized

    fun isVip(): Boolean = ::context.isInitialized && PaySpStore.isVip

    /**
     * Open only once a user has been loaded into userFlow.
     */
    fun canOpenPayCenter(): Boolean = userFlow.value != null

    fun openPayCenter(activity: Activity) {
        activity.startActivity(Intent(activity, SubInfoActivity::class.java))
    }

    /** Forgets the device's pay state; the next start signs in as a new device. */
    fun reset() {
        // Also drops the stored device id, so deviceId makes a new one on its next call.
        PaySpStore.getPrefs().edit().clear().apply()
        PayCore.userInfoFlow.value = null
    }

    /** Plans of the channel config (fetched, else the stored one); Alipay plans only if enabled. */
    suspend fun loadPlans(): List<PriceTier>? {
        UserRefreshLambda()()
        // With no stored channel config the result is null rather than an empty list.
        val stored = PaySpStore.getPrefs().getString("k_paymentcof", null) ?: return null
        // Channel 1 is Alipay, so its plans stay only when Alipay is enabled. For example, plans
        // on channels [0, 1] with Alipay off leave only the channel 0 plan.
        return GsonProvider.gson().fromJson(stored, PayChannelConfig::class.java)?.plans
            ?.filter { it.channel() != 1 || payConfig.isAlipayPayEnabled }
    }

    suspend fun refreshUser() {
        PayCore.fetchUserInfo()
    }

    /** Orders the plan, pays it in its channel's app, refreshes the user; onSuccess gets 0 when paid. */
    fun pay(activity: FragmentActivity, plan: PriceTier, onSuccess: (Int) -> Unit) {
        activity.lifecycleScope.launch {
            showLoading(activity)
            // A null order means ordering failed; it becomes -1 and no pay app opens.
            val request = PayApi.paySku(plan.skuId())
            hideLoading(activity)
            val result = if (request == null) -1 else PayCore.startPay(activity, request, plan.channel())
            // -4: the channel's pay app is not installed
            if (result == -4) Toast.makeText(
                activity, if (plan.channel() == 0) R.string.wx_not_installed else R.string.pay_sdk_alipay_not_installed,
                Toast.LENGTH_SHORT
            ).show()
            // The user is refreshed whatever the result, but onSuccess runs only for 0.
            refreshUser()
            if (result == 0) onSuccess(result)
        }
    }

    fun showLoading(activity: Activity) {
        hideLoading(activity)
        loading = ProgressDialog(activity).apply { setCancelable(false); show() }
    }

    fun hideLoading(activity: Activity) {
        // Dismisses only a dialog that is showing on a live activity, but always forgets it.
        loading?.let { if (!activity.isDestroyed && it.isShowing) it.dismiss() }
        loading = null
    }

    suspend fun cancelSub(): MessageHolder? = post("/api/v1/subscription/cancel", emptyMap())

    suspend fun fetchSubInfo(): SubInfo? = withContext(Dispatchers.IO) {
        // A network error, unreadable JSON or missing data all give null.
        runCatching {
            val request = Request.Builder().url(PayApi.baseUrl() + "/api/v1/subscription/info").get().build()
            PayApi.client.newCall(request).execute().use {
                GsonProvider.gson().fromJson<ApiEnvelope<SubInfo>>(it.body?.string(), SubInfoTypeToken().type)?.data
            }
        }.getOrNull()
    }

    /** Signs the device's user in with a WeChat auth code, then refreshes the user. */
    suspend fun wxLogin(code: String): Boolean {
        // A failed request or a non-success message gives false and skips the refresh.
        val success = post("/api/v1/user/wx/login", mapOf("code" to code))?.message?.isSuccess == true
        if (success) refreshUser()
        return success
    }

    fun openAlipay() {
        // Without a launch intent for Alipay nothing happens. NEW_TASK lets the application
        // context start the activity.
        context.packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone")?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun getPayChannelName(channel: Int): String =
        when (channel) {
            0 -> "微信支付"
            1 -> "支付宝"
            else -> ""
        }

    /** Id of this device at the pay API, made once and kept in the pay prefs. */
    internal fun deviceId(): String {
        // The first call stores a random UUID; later calls reuse it until reset clears the prefs.
        val prefs = PaySpStore.getPrefs()
        return prefs.getString("k_devid", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("k_devid", it).apply() }
    }

    private suspend fun post(path: String, params: Map<String, Any>): MessageHolder? =
        suspendCancellableCoroutine { cont ->
            val request = Request.Builder().url(PayApi.baseUrl() + path).post(RequestBodyFactory.create(params)).build()
            // Suspends until MessageCallback resumes with the parsed message, or with null on
            // failure.
            PayApi.client.newCall(request).enqueue(MessageCallback(cont))
        }

    /**
     * A missing key or any lookup failure gives an empty string.
     */
    private fun metaData(name: String): String = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(name)?.toString()
    }.getOrNull().orEmpty()

    /**
     * Keeps the full generic type for Gson at run time.
     */
    private class SubInfoTypeToken : TypeToken<ApiEnvelope<SubInfo>>()
}
