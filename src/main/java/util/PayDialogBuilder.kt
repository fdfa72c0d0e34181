package util

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface

/** Message dialogs of the pay module. */
class PayDialogBuilder(activity: Activity) {
    /**
     * All dialogs share this one builder, so a message or button set earlier stays in later
     * dialogs.
     */
    private val builder = AlertDialog.Builder(activity)

    fun setMessage(message: String): PayDialogBuilder = apply { builder.setMessage(message) }

    /**
     * A later positive button, as in createConfirmDialog, replaces this one.
     */
    fun setPositiveButton(text: String, action: () -> Unit): PayDialogBuilder =
        apply { builder.setPositiveButton(text) { _, _ -> action() } }

    fun show(): Dialog = builder.show()

    /** A dialog with one button that closes it (and calls the listener, if any). */
    fun createConfirmDialog(text: String, listener: DialogInterface.OnClickListener?): Dialog =
        builder.setPositiveButton(text, listener).create()

    /** A dialog whose one button runs the action. */
    fun createActionDialog(text: String, action: () -> Unit): Dialog =
        setPositiveButton(text, action).builder.create()
}
