package com.tools.app.base

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.tools.app.common.dpToPx

/** Base of the app's centred dialogs. */
open class BaseDialog(context: Context) : Dialog(context) {
    init {
        // A window feature must be requested before content is set, hence in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /** Screen width less a 30dp margin on each side. */
    fun dialogWidth(): Int = context.resources.displayMetrics.widthPixels - dpToPx(60)
}
