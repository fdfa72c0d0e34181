/*
 * Shows a centered login prompt with a consent checkbox and links to the user agreement and
 * privacy policy. The OK button goes on only once the checkbox is ticked. It then calls
 * UserManager.requestWxLogin, whose callback shows a success toast and closes the dialog. All
 * wiring happens in init, so the dialog is ready once it is constructed.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.AuthDialogBinding
import com.mi.tz.sweet1.R
import com.tools.app.base.BaseDialog
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement
import com.tools.app.common.roundCorners
import com.tools.app.common.showToast
import com.tools.app.mvi.UserManager

class AuthDialog(context: Context) : BaseDialog(context) {

    private val binding = AuthDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.roundCorners(10f)
        binding.close.setOnClickListener { onCloseClick() }
        binding.okButton.setOnClickListener { onLoginClick() }
        binding.userAgreement.setOnClickListener {
            openUserAgreement(context)
        }
        binding.privacy.setOnClickListener {
            openPrivacyPolicy(context)
        }
        // Replaces the window background with an empty ColorDrawable so that the rounded content
        // is what shows. It then sets the width to BaseDialog's dialogWidth(), uses wrap-content
        // height and centers the window. The edited params are passed back through setAttributes
        // so the window applies them.
        window?.run {
            setBackgroundDrawable(ColorDrawable())
            attributes.apply {
                width = dialogWidth()
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                window?.setAttributes(this)
            }
        }
    }

    private fun onCloseClick() {
        dismiss()
    }

    private fun onLoginClick() {
        // Login is only allowed after the privacy terms have been accepted
        if (!binding.checkbox.isChecked) {
            showToast(R.string.pay_sdk_plz_agree_privacy)
            return
        }
        UserManager.requestWxLogin {
            showToast(R.string.login_success)
            dismiss()
        }
    }
}
