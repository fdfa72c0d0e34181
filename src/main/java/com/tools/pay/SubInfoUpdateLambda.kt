/*
 * Fills the subscription screen from PaySdk.fetchSubInfo. Expiry, amount and channel each fall
 * back to the no-info string when the info or value is missing, and expiry and amount also fall
 * back when not positive. The cancel button is enabled only when the status is 1.
 */
package com.tools.pay

import com.tools.pay.ui.SubInfoActivity
import java.text.SimpleDateFormat
import java.util.Locale

internal class SubInfoUpdateLambda(private val activity: SubInfoActivity) {
  suspend operator fun invoke() {
    val subInfo = PaySdk.fetchSubInfo()
    activity.mBinding.tvExpireTime.text = subInfo?.expireTime?.takeIf { it > 0 }?.let {
      try {
        val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        formatter.format(it)
      } catch (e: Exception) {
        ""
      }
    } ?: activity.getString(R.string.pay_sdk_no_sub_info)

    // For example, 1990 fen shows as 19.9元.
    activity.mBinding.tvAmount.text = subInfo?.amount?.takeIf { it > 0 }?.let {
      // amount is stored in fen
      "${it / 100f}元"
    } ?: activity.getString(R.string.pay_sdk_no_sub_info)

    activity.mBinding.tvChannel.text = subInfo?.channel?.let {
      PaySdk.getPayChannelName(it)
    } ?: activity.getString(R.string.pay_sdk_no_sub_info)

    activity.mBinding.cancelSub.isEnabled = subInfo != null && subInfo.status == 1
  }
}
