/*
 * Shows the current user's ID, avatar and VIP status, and offers subscription cancellation.
 * onCreate sets a white status bar, with dark icons on API 23 and up, inflates the binding, then
 * calls init. init wires the buttons and starts two coroutines on lifecycleScope: one redraws the
 * header on every PaySdk.userFlow emission, the other runs SubInfoUpdateLambda once. Cancelling
 * asks for confirmation before CancelSubscriptionLambda runs, and the companion helper repeats the
 * refresh after a cancel outcome dialog closes.
 */
package com.tools.pay.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.CancelSubscriptionLambda
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.SubInfoUpdateLambda
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.PayDialogBuilder
import y6.SubInfoBinding

class SubInfoActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before init runs; any access before that throws.
     */
    lateinit var mBinding: SubInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        mBinding = SubInfoBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        init()
    }

    fun init() {
        mBinding.back.setOnClickListener {
            onBackPressed()
        }
        mBinding.cancelSub.setOnClickListener {
            PayDialogBuilder(this)
                .setMessage(getString(R.string.pay_sdk_cancel_sub_desc))
                .setPositiveButton(getString(R.string.ok)) {
                    lifecycleScope.launch {
                        //关闭订阅
                        CancelSubscriptionLambda(this@SubInfoActivity)()
                    }
                }.show()
        }
        // The button starts disabled, so its confirmation dialog cannot open until the button is
        // enabled elsewhere.
        mBinding.cancelSub.isEnabled = false

        lifecycleScope.launch {
            // collectLatest drops an unfinished redraw when a newer user value arrives; a null
            // user is shown as a guest.
            PaySdk.userFlow.collectLatest {
                if (it != null) {
                    // An empty account ID falls back to the device ID, so accountId "" with
                    // deviceId "abc" shows "ID：abc".
                    mBinding.name.text = "ID：${it.accountId().ifEmpty { it.deviceId() }}"

                    PaySdk.config().userInfoConfig.loadUserImage(mBinding.avatar)
                } else {
                    mBinding.name.text = "游客"

                    PaySdk.config().userInfoConfig.loadUserImage(mBinding.avatar)
                }
                if (it?.isVip() == true) {
                    // Visibility is only written when it differs, so repeated emissions do not
                    // reset it.
                    if (mBinding.vipBadge.visibility != View.VISIBLE) mBinding.vipBadge.visibility = View.VISIBLE
                    if (it.isLifetimeVip()) {
                        mBinding.date.text = getString(R.string.pay_sdk_whole_life_vip)
                        mBinding.date.setTextColor(ColorStateList.valueOf(Color.parseColor("#8D5814")))
                    } else {
                        val head = getString(R.string.pay_sdk_expire_date)
                        val str = SpannableString("${head}  ${it.expireDate()}").apply {
                            // The span starts at head.length, so only the two spaces and the date
                            // are coloured. For a 6-character head, indices 6 to the end take the
                            // colour.
                            setSpan(ForegroundColorSpan(Color.parseColor("#8D5814")), head.length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        mBinding.date.text = str
                    }
                } else {
                    if (mBinding.vipBadge.visibility != View.GONE) mBinding.vipBadge.visibility = View.GONE
                    mBinding.date.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
        lifecycleScope.launch {
            SubInfoUpdateLambda(this@SubInfoActivity)()
        }
    }

    companion object {
        /** After a cancel outcome dialog closes, reloads the subscription info. */
        fun onCancelDialogDismissed(activity: SubInfoActivity) {
            // Launched in the activity's own lifecycleScope, so the refresh is cancelled if that
            // activity is destroyed.
            activity.lifecycleScope.launch { SubInfoUpdateLambda(activity)() }
        }
    }
}
