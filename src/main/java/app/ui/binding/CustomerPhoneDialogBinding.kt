/*
 * Inflates customer_phone_dialog without a parent and binds its close control, phone text and OK
 * button.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mi.tz.sweet1.R

/** Views of layout `customer_phone_dialog`. */
class CustomerPhoneDialogBinding private constructor(
    val root: LinearLayout,
    val close: View,
    val phone: TextView,
    val okButton: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CustomerPhoneDialogBinding =
            bind(inflater.inflate(R.layout.customer_phone_dialog, null, false))

        /**
         * Fails at once if the root is not a LinearLayout or any of the three ids is absent.
         */
        private fun bind(view: View) = CustomerPhoneDialogBinding(
            view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.close),
            ViewCompat.requireViewById(view, R.id.phone),
            ViewCompat.requireViewById(view, R.id.ok_button)
        )
    }
}
