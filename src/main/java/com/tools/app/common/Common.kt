/*
 * Shared helpers for the app's screens: channel flags, clipboard copy, lifecycle-bound Flow
 * observers, web pages for policies, app sharing, VIP gating and opening drama details. Channel
 * checks compare against the fixed CHANNEL constant, and the "Only" variants also require
 * isFunReportFlagged to be false. Drama opening runs in order: fetch from DPSdk by id, convert,
 * merge saved progress from the local database, start the detail screen, then report.
 */
package com.tools.app.common

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.milavia.report.sdk.FunReportSdk
import com.mi.tz.sweet1.R
import com.tools.app.App
import com.tools.app.WebViewActivity
import com.tools.app.db.AppDatabase
import com.tools.app.db.Drama
import com.tools.app.db.fromDpDrama
import com.tools.app.ui.DramaDetailActivity
import com.tools.app.ui.VipActivity
import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.user.PriceTier
import kotlin.reflect.KProperty1

/**
 * 当前构建渠道
 */
private const val CHANNEL = "promotion"

/**
 * 添加到剪贴板
 */
fun copyToClipboard(text: String) {
    // If the service is missing or not a ClipboardManager, it returns silently with no toast.
    val cm = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return

    val label = "copy"
    val clipData = ClipData.newPlainText(label, text)
    cm.setPrimaryClip(clipData) // 设置成功
    // The toast is shown without checking whether setting the clip succeeded.
    showToast(R.string.copy_success)
}

/**
 * 是否是"华为"or"小米"or"快手"or"oppo"or"qq"渠道包，且未被标记
 */
val isPromoChannelList: Boolean
    get() = arrayOf("huawei", "xiaomi", "ks", "oppo", "qq").contains(CHANNEL) && !isFunReportFlagged

/**
 * This is a getter with no backing field, so the SDK is asked again on every read.
 */
val isFunReportFlagged: Boolean
    get() = FunReportSdk.b().f()

/**
 * 是否是"vivo"渠道包
 */
val isChannelVIVO: Boolean
    get() = "vivo" == CHANNEL

/**
 * 是否是"vivo"渠道包，且未被标记
 */
val isChannelVIVOOnly: Boolean
    get() = isChannelVIVO && !isFunReportFlagged

/**
 * 监听状态中某个属性的变化
 */
fun <T, A> Flow<T>.observe (lifecycleOwner: LifecycleOwner, prop1: KProperty1<T, A>, action: (A) -> Unit) {
    // Collection runs in the owner's lifecycleScope, so it is cancelled when the owner is
    // destroyed.
    lifecycleOwner.lifecycleScope.launch {
        // The action runs only when the selected property changes. For example, states whose
        // property reads 1, 1, 2 call action(1) and then action(2).
        this@observe.map { prop1.get(it) }.distinctUntilChanged().collectLatest { action(it) }
    }
}

/**
 * The two properties are wrapped in ObservedPair, so skipping duplicates depends on how
 * ObservedPair defines equality.
 */
fun <T, A, B> Flow<T>.observe (lifecycleOwner: LifecycleOwner, prop1: KProperty1<T, A>, prop2: KProperty1<T, B>, action: (A, B) -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        this@observe.map { ObservedPair(prop1.get(it), prop2.get(it)) }.distinctUntilChanged().collectLatest { action(it.a, it.b) }
    }
}

/**
 * 打开隐私协议
 */
fun openPrivacyPolicy(context: Context) {
    // Each open* helper pairs a title resource with a URL resource for WebViewActivity.
    WebViewActivity.start(context, context.getString(R.string.privacy), context.getString(R.string.privacy_policy_url))
}

/**
 * 打开用户协议
 */
fun openUserAgreement(context: Context) {
    WebViewActivity.start(context, context.getString(R.string.terms), context.getString(R.string.user_agreement_url))
}

/**
 * 打开自动续费说明
 */
fun openVipRenewal(context: Context) {
    WebViewActivity.start(context, context.getString(R.string.vip_subscribe_text), context.getString(R.string.vip_renewal_url))
}

/**
 * 打开会员条款
 */
fun openVipTerms(context: Context) {
    WebViewActivity.start(context, context.getString(R.string.vip_terms_text), context.getString(R.string.vip_terms_url))
}

/**
 * 用系统分享机制，把应用下载链接发出去
 */
fun shareApp() {
    // Any failure, such as no app able to handle ACTION_SEND, is swallowed and nothing is shown.
    try {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "${App.instance.getString(com.qq.e.R.string.app_name)}，您的专属私人小剧场！\n${App.instance.getString(R.string.share_url)}"
        )
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "${App.instance.getString(com.qq.e.R.string.app_name)}，您的专属私人小剧场！"
        )
        intent.type = "text/plain"
        val chooser = Intent.createChooser(intent, "分享 ${App.instance.getString(com.qq.e.R.string.app_name)} 至")
        // NEW_TASK is needed because the chooser is started from the application context, not from
        // an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.instance.startActivity(chooser)
    } catch (e: Throwable) {
    }
}

/**************************************************short cut***********************************************************/

inline fun <reified T : Activity> Activity.startActivity() {
    this.startActivity(Intent(this, T::class.java))
}

inline fun <reified T : Activity> Fragment.startActivity() {
    // Does nothing when the fragment is not attached, because activity is then null.
    this.activity?.startActivity(Intent(this.activity, T::class.java))
}

/**
 * 检测是否vip
 * callback 0的时候表示true
 */
fun checkVip(context: Context, callback: ((Int) -> Unit)? = null): Boolean {
    // VIP users get callback(0) at once and true. Others open VipActivity, get false at once, and
    // receive callback(1) only when VipActivity invokes its lambda.
    return if (PaySdk.isVip()) {
        callback?.invoke(0)
        true
    } else {
        VipActivity.start(context) {
            callback?.invoke(1)
        }
        false
    }
}

/**
 * 打开短剧详情
 */
fun openDramaDetail(context: Context, drama: Drama) {
    // The lookup runs synchronously and mutates the passed drama in place, so saved progress
    // overrides its values.
    val ret = AppDatabase.instance.dramaDao().findById(drama.id)
    if (ret != null) {
        drama.current = ret.current
        drama.play = ret.play
        drama.follow = ret.follow
        // With no record, or an empty stored string, the free episodes default to "1,2".
        drama.freeIndexString = ret.freeIndexString.ifEmpty { "1,2" }
    } else {
        drama.freeIndexString = "1,2"
    }
    DramaDetailActivity.start(context, drama)
    // Runs after every open, regardless of whether a saved record was found.
    ReportHelper.back()
}

/**
 * 通过短剧id打开短剧详情
 */
fun openDramaById(context: Context, id: Long) {
    DPSdk.factory().requestDrama(arrayListOf(id), object : IDPWidgetFactory.DramaCallback {
        override fun onSuccess(list: MutableList<out DPDrama>?) {
            // A null or empty result does nothing, and onError is empty, so failures are silent.
            val dpDrama = list?.firstOrNull() ?: return
            val drama = dpDrama.fromDpDrama()
            // A drama that fromDpDrama cannot convert is skipped without feedback.
            if (drama != null) {
                openDramaDetail(context, drama)
            }
        }

        override fun onError(code: Int, msg: String?) {
        }
    })
}

/**
 * 套餐类型对应的标签
 */
fun PriceTier.priceLabel(): String =
    when (code) {
        // Codes with no branch, such as 3, get an empty label.
        0 -> "连续包年"
        1 -> "性价比高"
        2 -> "超值低价"
        4 -> "一次性买断"
        5 -> "限时特惠"
        else -> ""
    }

/**
 * Width in pixels for the current display configuration.
 */
fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/**
 * 是否是"华为"渠道包
 */
val isHuaweiPromotion: Boolean
    get() = "huawei" == CHANNEL

/**
 * 是否是"华为"渠道包，且未被标记
 */
val isHuaweiPromotionOnly: Boolean
    get() = isHuaweiPromotion && !isFunReportFlagged
