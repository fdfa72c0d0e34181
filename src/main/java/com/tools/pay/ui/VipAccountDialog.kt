/*
 * Sends the typed name and password to the pay API. When the account is found it refreshes the
 * user first; either way it then closes the dialog and reports the result.
 */
package com.tools.pay.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PayApi
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** "Find account": checks a VIP account's name and password at the pay API; callback(found). */
class VipAccountDialog(
    private val activity: Activity,
    private val callback: (found: Boolean) -> Unit
) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_account_dialog)
        val name = findViewById<EditText>(R.id.vip_account_name)!!
        val password = findViewById<EditText>(R.id.vip_account_password)!!
        findViewById<View>(R.id.vip_account_confirm)!!.setOnClickListener {
            // Uses the activity's lifecycle scope when it has one, so the check stops with the
            // activity; otherwise it uses a new main scope that nothing cancels.
            val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
            scope.launch {
                val found = PayApi.checkVipAudit(name.text.toString(), password.text.toString())
                // The refresh finishes before the dialog closes and the callback runs.
                if (found) PaySdk.refreshUser()
                dismiss()
                callback(found)
            }
        }
    }
}
