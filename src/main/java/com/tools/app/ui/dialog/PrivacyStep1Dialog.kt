/*
 * Shows a full-width, first-step privacy consent dialog that closes only through its reject or
 * accept button. Both buttons share one listener, which dismisses the dialog and passes true to
 * the callback only for accept. The body text is built from three string parts, and the user
 * agreement and privacy policy are clickable inside the second part.
 */
package com.tools.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mi.tz.sweet1.R
import com.tools.app.common.openPrivacyPolicy
import com.tools.app.common.openUserAgreement

class PrivacyStep1Dialog(context: Context, callback: (Boolean) -> Unit) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_privacy_step1)
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable())
        }
        // Back press and outside touches are both turned off, so the user has to pick one of the
        // two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val reject = findViewById<View>(R.id.reject)
        val accept = findViewById<View>(R.id.accept)
        val listener = View.OnClickListener {
            onButtonClick(accept, callback, it)
        }
        reject.setOnClickListener(listener)
        accept.setOnClickListener(listener)
        val content = findViewById<TextView>(com.kwad.sdk.R.id.content)
        // The first part is formatted with the app name. from records where the second part
        // starts, so the span offsets are relative to it.
        val s = SpannableStringBuilder(context.getString(R.string.splash_privacy_step1_1, context.getString(com.qq.e.R.string.app_name)))
        val from = s.length
        s.append(context.getString(R.string.splash_privacy_step1_2))
        // Clickable links at fixed character offsets inside the second text part
        s.setSpan(UserAgreementSpan(context, this), from + 1, from + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(PrivacyPolicySpan(context, this), from + 8, from + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.append(context.getString(R.string.splash_privacy_step1_3))
        content.text = s
        // LinkMovementMethod sends taps on the TextView to the ClickableSpans; without it the
        // links do not respond.
        content.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onButtonClick(accept: View, callback: (Boolean) -> Unit, view: View) {
        dismiss()
        callback(view === accept)
    }

    /**
     * Keeps the default link styling from super and recolors the text with colorPrimary. A tap
     * opens the privacy policy.
     */
    private class PrivacyPolicySpan(private val context: Context, private val dialog: PrivacyStep1Dialog) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }

        override fun onClick(widget: View) {
            openPrivacyPolicy(context)
        }
    }

    /**
     * Styled the same way as PrivacyPolicySpan. A tap opens the user agreement.
     */
    private class UserAgreementSpan(private val context: Context, private val dialog: PrivacyStep1Dialog) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(dialog.context, R.color.colorPrimary)
        }

        override fun onClick(widget: View) {
            openUserAgreement(context)
        }
    }

}
