/*
 * Collects a title, a message and labelled actions. show then builds an AlertDialog whose custom
 * view is a vertical list of centered text rows, one per action in the order added, plus a cancel
 * button. Tapping a row dismisses the dialog, then runs its action.
 */
package menu

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tools.app.common.dpToPx

/**
 * A dialog with an optional title and message and a list of actions; tapping an action closes the
 * dialog and runs it.
 */
class MenuDialogBuilder(private val activity: Activity) {
    private var title: String? = null
    private var message: String? = null
    /**
     * Label and action pairs; duplicate labels are kept and shown as separate rows.
     */
    private val items = mutableListOf<Pair<String, () -> Unit>>()

    fun title(title: String): MenuDialogBuilder = apply { this.title = title }

    fun setMessage(message: String): MenuDialogBuilder = apply { this.message = message }

    fun addItem(text: String, action: () -> Unit): MenuDialogBuilder = apply { items.add(text to action) }

    fun show(): AlertDialog {
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setView(list)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        items.forEach { (text, action) ->
            list.addView(TextView(activity).apply {
                this.text = text
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // Each row is 16sp text with 14dp of padding above and below, converted to pixels
                // by dpToPx.
                setPadding(0, dpToPx(14), 0, dpToPx(14))
                setOnClickListener {
                    // Dismisses first, so the dialog is already gone when an action opens another
                    // screen or dialog.
                    dialog.dismiss()
                    action()
                }
            })
        }
        dialog.show()
        return dialog
    }
}
