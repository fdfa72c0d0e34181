package com.tools.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import com.mi.tz.sweet1.R

/**
 * Second privacy step, shown after the first was rejected: callback receives true for "返回查看"
 * (show the first step again) and false for "退出应用".
 */
class PrivacyConfirmDialog(context: Context, callback: (reviewAgain: Boolean) -> Unit) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_privacy_confirm)
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A ColorDrawable with no color is transparent, so only the layout's own background
            // shows.
            setBackgroundDrawable(ColorDrawable())
        }
        // Like the first step, only a button closes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.review_again).setOnClickListener {
            // It is dismissed before the callback, so the callback can show the first step again
            // without stacking the dialogs.
            dismiss()
            callback(true)
        }
        findViewById<View>(R.id.exit_app).setOnClickListener {
            dismiss()
            callback(false)
        }
    }
}
