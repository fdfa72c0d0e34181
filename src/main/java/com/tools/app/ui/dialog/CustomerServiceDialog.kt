/*
 * Shows a centered dialog with the customer service contact and a button that opens the phone
 * dialer with that number. The number is read once from CustomerService.serviceContact in init and
 * used for both the label and the call. A later change to that value therefore does not reach an
 * instance that is already built.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import app.ui.binding.CustomerPhoneDialogBinding
import com.tools.app.base.BaseDialog
import com.tools.app.common.roundCorners
import com.tools.pay.CustomerService

class CustomerServiceDialog(context: Context) : BaseDialog(context) {

    private val binding = CustomerPhoneDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.roundCorners(10f)
        binding.close.setOnClickListener { onCloseClick() }
        val phone = CustomerService.serviceContact
        binding.phone.text = phone
        binding.okButton.setOnClickListener {
            onCallClick(phone, context)
        }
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

    private fun onCallClick(phone: String, context: Context) {
        // Failures to open the dialer are ignored
        kotlin.runCatching {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:${phone}")
            intent.setData(data)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
