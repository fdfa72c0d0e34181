/*
 * Inflates auth_dialog with no parent and binds its close and OK controls, the user agreement and
 * privacy views, and the checkbox. With no parent, the root's layout_ attributes from the XML are
 * not applied.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `auth_dialog`. */
class AuthDialogBinding private constructor(
    val root: LinearLayout,
    val close: View,
    val okButton: View,
    val userAgreement: View,
    val privacy: View,
    val checkbox: CheckBox
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AuthDialogBinding =
            bind(inflater.inflate(R.layout.auth_dialog, null, false))

        /**
         * requireViewById throws IllegalArgumentException for a missing id, and the cast fails if
         * the root is not a LinearLayout.
         */
        private fun bind(view: View) = AuthDialogBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.close),
            ViewCompat.requireViewById(view, R.id.ok_button),
            ViewCompat.requireViewById(view, R.id.user_agreement),
            ViewCompat.requireViewById(view, R.id.privacy),
            ViewCompat.requireViewById(view, R.id.checkbox)
        )
    }
}
