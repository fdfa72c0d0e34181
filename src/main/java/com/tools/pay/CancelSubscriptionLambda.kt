/*
 * Cancels the subscription while a loading indicator shows, then picks a dialog from the result.
 * Success or the "H4041" message code shows a confirm dialog whose dismissal calls
 * SubInfoActivity.onCancelDialogDismissed. Any other outcome shows a dialog whose action button
 * calls PaySdk.openAlipay.
 */
package com.tools.pay

import com.tools.pay.ui.SubInfoActivity
import util.PayDialogBuilder

internal class CancelSubscriptionLambda(private val activity: SubInfoActivity) {
  suspend operator fun invoke() {
    PaySdk.showLoading(activity)
    val result = PaySdk.cancelSub()
    PaySdk.hideLoading(activity)
    // A null result or a null message counts as failure here and falls to the else branch.
    if (result?.message?.isSuccess == true) {
      val dialog = PayDialogBuilder(activity).setMessage(activity.getString(R.string.pay_sdk_cancel_sub_suc))
        .createConfirmDialog(activity.getString(R.string.ok), null)
      dialog.setOnDismissListener {
        SubInfoActivity.onCancelDialogDismissed(activity)
      }
      dialog.show()
    } else {
      if (result?.message?.messageInfo == "H4041") {
        val dialog = PayDialogBuilder(activity).setMessage(activity.getString(R.string.pay_sdk_cancel_sub_doing))
          .createConfirmDialog(activity.getString(R.string.ok), null)
        dialog.setOnDismissListener {
          SubInfoActivity.onCancelDialogDismissed(activity)
        }
        dialog.show()
      } else {
        PayDialogBuilder(activity).setMessage(activity.getString(R.string.pay_sdk_cancel_sub_fail))
          .createActionDialog(activity.getString(R.string.pay_sdk_open_alipay)) {
            PaySdk.openAlipay()
          }
          .show()
      }
    }
  }
}
