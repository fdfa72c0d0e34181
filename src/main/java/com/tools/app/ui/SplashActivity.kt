/*
 * Runs the launch screen. onCreate closes any instance that is not the task root, then
 * checkPrivacy either starts the 1.5-second delay directly or first runs a two-step privacy
 * consent loop. In this code, SDK setup runs only inside the consent callback. When the delay
 * ends, navigateNext picks MainActivity or the VIP root page by PaySdk.isPayAvailable() and
 * finishes the splash.
 */
package com.tools.app.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import binding.ActivitySplashBinding
import com.tools.app.App
import com.tools.app.base.AppPrefs
import com.tools.app.base.BaseActivity
import com.tools.app.ui.dialog.PrivacyConfirmDialog
import com.tools.app.ui.dialog.PrivacyStep1Dialog
import com.tools.pay.PaySdk
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    private var splashJob: Job? = null
    private val binding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    /**
     * 启动检查隐私政策
     */
    private fun checkPrivacy() {
        // Agreement is stored before initSdks, so later launches skip the dialogs and go straight
        // to the delay.
        if (!AppPrefs.isPrivacyAgreed()) {
                showPrivacyStep1 {
                    // 同意后初始化 SDK
                    AppPrefs.setPrivacyAgreed(true)
                    App.instance.initSdks()
                    startSplashDelay()
                }
        }else{
            startSplashDelay()
        }
    }

    private fun navigateNext() {
        if (PaySdk.isPayAvailable()) {
            // 有支付平台 → 进入 MainActivity
            MainActivity.start(this)
        } else {
            // 无支付平台 → VIP Root 页（跳过主页）
            VipActivity.startAsRoot(this)
        }
        finish()
    }

    /**
     * 第一步：隐私政策弹窗
     * - 同意 → 初始化 SDK，进入启动页
     * - 不同意 → 第二步
     */
    private fun showPrivacyStep1(runnable: Runnable) {
        // The two dialogs call each other. Declining step 1 opens step 2, and choosing to review
        // there calls showPrivacyStep1 again with the same runnable. The loop ends only with
        // agreement or with finish().
        PrivacyStep1Dialog(this) { agreed ->
            if (agreed) {
                // 第一步同意 → 进入主流程
                runnable.run()
            } else {
                // 第一步不同意 → 第二步二次确认
                showPrivacyStep2 {
                    // 第二步点击"返回查看" → 重新显示第一步
                    showPrivacyStep1(runnable)
                }
            }
        }.show()
    }

    /**
     * 第二步：二次确认（用户拒绝第一步后）
     * - 返回查看 → 重新显示第一步
     * - 退出应用 → 关闭应用
     */
    private fun showPrivacyStep2(runnable: Runnable) {
        PrivacyConfirmDialog(this) { reviewAgain ->
            if (reviewAgain) {
                runnable.run()
            } else {
                // Declining at step 2 closes the splash without initialising SDKs or navigating.
                finish()
            }
        }.show()
    }

    /**
     * Because finish is overridden, every exit path here disables the transition animation,
     * including navigateNext, the step-2 refusal and the task-root check.
     */
    override fun finish() {
        super.finish()
        // 禁用退出动画
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 检查是否是独立的启动任务栈
        if (!isTaskRoot) {
            // Returns before setContentView, so a non-root instance shows no layout and starts no
            // privacy flow.
            finish()
            return
        }
        setContentView(binding.root)
        checkPrivacy()
    }

    override fun isFullscreenAllowed(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
    }
    private fun startSplashDelay() {
        // Launched in lifecycleScope, so it is cancelled if the activity is destroyed within the
        // 1500 ms, and navigateNext then never runs.
        splashJob =  lifecycleScope.launch {
            delay(1500)
            navigateNext()
        }
    }
    /**
     * 禁用返回键
     */
    override fun onBackPressed() {
    }
}
