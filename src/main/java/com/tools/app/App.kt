/*
 * Application class that starts the app's SDKs and tracks app state for the rest of the program.
 * onCreate stores the singleton, gives WebView its own data folder in non-default processes and
 * initializes MMKV. It starts the SDKs through initSdks only when PrivacyGate allows and the
 * privacy agreement is stored. Ad setup runs as a chain: if the mediation init succeeds, initDp
 * runs. If it fails, initTtAds reads site_id from dp_sdk_config.json, initializes TTAdSdk and then
 * runs initDp. When DPSdk reports success, RefreshEvent is posted and Data is prepared on the IO
 * dispatcher.
 */
package com.tools.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import c7.DeviceReporter
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.milavia.ad.sdk.channel.a_2
import com.milavia.openid.sdk.FunOpenIDSdk
import com.milavia.report.sdk.FunReportSdk
import com.google.gson.JsonObject
import com.med.plugin.rc.RC
import com.med.plugin.rc.RCCallback
import com.mi.tz.sweet1.R
import com.tencent.mmkv.MMKV
import com.tools.app.base.AppPrefs
import com.tools.app.common.ActivityTracker
import com.tools.app.common.AdHelper
import com.tools.app.common.ReportHelper
import com.tools.app.common.gson
import com.tools.app.common.loadImage
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.openVipRenewal
import com.tools.app.common.openVipTerms
import com.tools.app.flowbus.FlowBus
import com.tools.app.mvi.Data
import com.tools.app.ui.MainActivity
import com.tools.app.utils.AppLogger
import com.tools.app.utils.AssetFileReader
import com.tools.app.utils.PrivacyGate
import com.tools.pay.PaySdk
import e7.TokenProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.properties.Delegates
import q4.ReportCallback
import q4.ReportConfig
import y6.PayConfig
import y6.UserInfoConfig
import z3.AdConfig
import z3.AdManagerProvider
import z3.AdShowCallback

class App : MultiDexApplication() {
    companion object {
        /**
         * Assigned in onCreate; because of Delegates.notNull, reading it before that throws
         * IllegalStateException.
         */
        @get:JvmStatic
        var instance: App by Delegates.notNull()

        /**
         * Receives the DPSdk init listener result; on failure it only logs, on success it posts
         * RefreshEvent with true and runs Data.prepareData on Dispatchers.IO.
         */
        private fun onDpInitResult(success: Boolean, msg: String?) {
            Log.e("DpSdk", "init success $success, $msg")
            if (success) {
                FlowBus.post(RefreshEvent, true)
                MainScope().launch(Dispatchers.IO) {
                    Data.prepareData()
                }
            }
        }

        /**
         * Logs the full stack trace through AppLogger first, then passes the crash on to whatever
         * handler was the default before initSdks replaced it; if there was none, nothing else
         * runs.
         */
        private fun handleUncaughtException(
            previousHandler: Thread.UncaughtExceptionHandler?,
            thread: Thread,
            ex: Throwable
        ) {
            AppLogger.error(ex.stackTraceToString())
            previousHandler?.uncaughtException(thread, ex)
        }
    }

    /**
     * Kept so the RC callback is created and handed to RC.c at most once, even if initAds runs
     * again.
     */
    private var rcCallback: RCCallback? = null

    /**
     * False until initSdks has finished its four SDK setup calls, so it stays false while privacy
     * consent is missing.
     */
    fun started() = started

    private var started = false

    /**
     * Builds the ad configuration; the TTAdSdk.InitCallback passed into the channel builder
     * decides the next step, going straight to initDp on success or to initTtAds on failure.
     */
    private fun initAds() {
        if (rcCallback == null) {
            rcCallback = AppRcCallback()
            rcCallback?.let { RC.c(it) }
        }
        AdManagerProvider.init(
            AdConfig.Builder(this)
                .appName(getString(com.qq.e.R.string.app_name))
                .appId(getString(R.string.ad_app_id))
                .token(TokenProvider.getToken(this))
                .debug(true)
                .needInit(false)
                .useAdLog(false)
                .multiProcess(true)
                .channel(
                    a_2.b()
                        .f(
                            object : TTAdSdk.InitCallback {
                                override fun fail(code: Int, message: String?) {
                                    Log.e("DpSdk", "TTAdSdk mediation init fail $code $message")
                                    // Fallback path that initializes TTAdSdk directly before DPSdk
                                    // is started.
                                    initTtAds()
                                }

                                override fun success() {
                                    Log.e("DpSdk", "TTAdSdk mediation init success")
                                    initDp()
                                }
                            }).e()
                )
                .build(),
            AdShowListener(),
            AdStateListener()
        )
    }

    private fun initFunReport() {
        // Reached both from initSdks and from ReportCallback.onReady, so this guard decides each
        // time whether DeviceReporter is initialized.
        if (FunReportSdk.b().f().not()) return
        DeviceReporter.getInstance().init(this, FunOpenIDSdk.getAndroidId(this), TokenProvider.getToken(this))
    }

    private fun initTtAds() {
        // When assets.list returns null, the comparison with false is not true, so the method
        // carries on as if the config file were present.
        val assetNames = this.assets.list("")
        if (assetNames?.contains("dp_sdk_config.json") == false) {
            Log.e("DpSdk", "no dp_sdk_config.json file")
            return
        }
        // Skips a second TTAdSdk.init when an earlier init already succeeded and goes straight to
        // DPSdk.
        if (TTAdSdk.isInitSuccess()) {
            Log.e("DpSdk", "TTAdSdk already init success, init DpSdk")
            initDp()
        } else {
            Log.e("DpSdk", "TTAdSdk not init success, init TTAdSdk")
            val content = AssetFileReader.read(this, "dp_sdk_config.json")
            // Reads init.site_id from the JSON; a missing key, malformed JSON or unreadable
            // content falls back to an empty string, and TTAdSdk.init still runs with it.
            val siteId = try {
                gson().fromJson(content, JsonObject::class.java)
                    .get("init").asJsonObject.get("site_id").asString
            } catch (_: Throwable) {
                ""
            }
            TTAdSdk.init(
                this,
                TTAdConfig.Builder()
                    .appId(siteId)
                    .useTextureView(true)
                    .build(),
                object : TTAdSdk.InitCallback {
                    override fun success() {
                        Log.e("DpSdk", "TTAdSdk init success, init DpSdk")
                        initDp()
                    }

                    // On this path a failure is only logged, so DPSdk is never initialized.
                    override fun fail(code: Int, message: String?) {
                        Log.e("DpSdk", "TTAdSdk init fail, $code $message")
                    }
                })
        }
    }

    /**
     * DPSdk is given the same asset file name that initTtAds checks, and its result goes to
     * onDpInitResult.
     */
    private fun initDp() {
        DPSdk.init(
            this, "dp_sdk_config.json", DPSdkConfig.Builder()
                .debug(false)
                .needInitAppLog(true)
                .initListener { success, msg -> onDpInitResult(success, msg) }
                .build()
        )
    }

    private fun initReportConfig() {
        val user = TokenProvider.getUser(this)
        val hasUser = user != null
        // Login prefs are cleared whenever TokenProvider returns a user, but loggedIn below still
        // reports that a user was found.
        if (hasUser) {
            AppPrefs.clearLogin()
        }
        val token = TokenProvider.getToken(this)
        AppLogger.log("tk: $token")
        val config = ReportConfig.Builder(this)
            .token(token)
            .appCode(10001)
            .enabled(true)
            .loggedIn(hasUser)
            .callback(object : ReportCallback {
                // When reporting becomes ready, the device report setup is tried again through
                // initFunReport.
                override fun onReady() {
                    initFunReport()
                }

                override fun onExtraJson(extraJson: String) {
                }
            })
            .debug(false)
            .build()
        FunReportSdk.b().d(this, config)
    }

    private fun initPaySdk() {
        // Link keys other than the four listed are ignored; a null or empty avatar URL shows the
        // bundled avatar drawable, otherwise the URL is loaded with that drawable passed along.
        PaySdk.init(this, PayConfig(
            isAlipayPayEnabled = false,
            emailPolicy = false,
            onLinkClick = {
                when (it) {
                    "user_agreement" -> openUserAgreement(this)
                    "vip_terms" -> openVipTerms(this)
                    "privacy" -> openPrivacyPolicy(this)
                    "vip_subscribe" -> openVipRenewal(this)
                }
            },
            userInfoConfig = UserInfoConfig(
                loadUserImage = { view ->
                    AppPrefs.getAvatarUrl().orEmpty().let { url ->
                        if (url.isNotEmpty()) {
                            view.loadImage(url, R.drawable.avatar)
                        } else {
                            view.setImageResource(R.drawable.avatar)
                        }
                    }
                },
            ),
        ))
    }

    /**
     * ActivityTracker is registered before the logging callback, so it receives each lifecycle
     * event first.
     */
    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(ActivityTracker)
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                AppLogger.logLifecycle("***### onActivityCreated", activity)
                if (activity is MainActivity) {
                    // Both creation and resume set the current MainActivity, so it is restored
                    // after a destroy and re-resume.
                    currentActivity = activity
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                AppLogger.logLifecycle("***### onActivityDestroyed", activity)
                if (activity is MainActivity) {
                    // Any MainActivity being destroyed clears the field; the next create or resume
                    // of a MainActivity sets it again.
                    currentActivity = null
                }
            }

            override fun onActivityPaused(activity: Activity) {
                AppLogger.logLifecycle("***### onActivityPaused", activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
                AppLogger.logLifecycle("***### onActivityStopped", activity)
            }

            override fun onActivityResumed(activity: Activity) {
                AppLogger.logLifecycle("***### onActivityResumed", activity)
                if (activity is MainActivity) {
                    currentActivity = activity
                }
            }

            override fun onActivityStarted(activity: Activity) {
                AppLogger.logLifecycle("***### onActivityStarted", activity)
            }
        })
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Also called in onCreate, so AppContext is set up before and after the base context is
        // attached.
        AppContext.init(this)
    }

    /**
     * Reporting is configured before the ad and pay SDKs; started becomes true only after all four
     * calls return, and the crash handler is installed last.
     */
    fun initSdks() {
        initReportConfig()
        initFunReport()
        initAds()
        initPaySdk()
        started = true
        // The previous default handler is captured before replacement; the stack trace is logged
        // first, then that handler still runs.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            handleUncaughtException(previousHandler, thread, ex)
        }
    }

    /**
     * Holds the most recently created or resumed MainActivity, or null after one is destroyed.
     */
    var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContext.init(this)
        // Application.getProcessName exists only from API 28; from that level WebView cannot share
        // one data directory between processes, so each non-default process gets its process name
        // as a suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (!TextUtils.equals(packageName, processName)) {
                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
        // MMKV is initialized before the privacy checks and any SDK setup run.
        MMKV.initialize(this)
        // Lifecycle callbacks need only the gate to allow; SDK setup also needs the stored privacy
        // agreement, otherwise initSdks is left to be called later.
        if (PrivacyGate.isAllowed(this, null)) {
            registerLifecycleCallbacks()
            if (AppPrefs.isPrivacyAgreed()) {
                initSdks()
            }
        }
    }

    class AdShowListener : AdShowCallback() {
        override fun onAdShow(adType: String?, aid: String, adAppId: String?, basePrice: Double) {
            super.onAdShow(adType, aid, adAppId, basePrice)
            AppLogger.log("FunAdSdk init onAdShow $adType $basePrice")
            // Only ad types whose name contains RewardVideo are counted, reported and trigger a
            // reward reload.
            if (adType?.contains("RewardVideo") == true) {
                AdHelper.rewardAd = null
                // The cached reward ad is cleared, and a new one is loaded 15000 ms later on the
                // main handler.
                AppContext.mainHandler().postDelayed(
                    {
                        AppLogger.log("FunAdSdk init onAdShow after 15s load reward")
                        AdHelper.loadRewardVideo()
                    }, 15000
                )
                ReportHelper.reportPrice(basePrice)
                // The parsed duration is multiplied by 1000 before reporting; for example, a
                // parsed 30 is reported as 30000.
                val adDuration = AdManagerProvider.parseDuration(aid) * 1000
                ReportHelper.reportAdTime(adDuration)

                // The counter is read, incremented and written back under the same key on every
                // reward show.
                val count = AppPrefs.getInt("action_reward_ad_count") + 1
                AppPrefs.putInt(key = "action_reward_ad_count", count)
                // Counts 1 through 15 each report rv_ plus the count; after that only 17, 20, 25,
                // 30, 40 and 50 report, so counts 16, 18 or 51 send nothing.
                when {
                    count <= 15 -> {
                        ReportHelper.reportEvent("rv_$count")
                    }

                    count == 17 -> {
                        ReportHelper.reportEvent("rv_17")
                    }

                    count == 20 -> {
                        ReportHelper.reportEvent("rv_20")
                    }

                    count == 25 -> {
                        ReportHelper.reportEvent("rv_25")
                    }

                    count == 30 -> {
                        ReportHelper.reportEvent("rv_30")
                    }

                    count == 40 -> {
                        ReportHelper.reportEvent("rv_40")
                    }

                    count == 50 -> {
                        ReportHelper.reportEvent("rv_50")
                    }
                }
            }
        }
    }

    /**
     * onAdReady does nothing; each onAdEvent posts AdEvent on FlowBus.
     */
    class AdStateListener : AdManagerProvider.StateListener {
        override fun onAdReady() {
        }

        override fun onAdEvent() {
            FlowBus.post(AdEvent)
        }
    }
}
