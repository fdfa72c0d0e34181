package com.tools.app.utils

import android.app.Application
import android.content.Context
import android.os.Build

/**
 * Decides whether the app may start its SDKs in a process: only in the main process.
 */
object PrivacyGate {
    /** [processName] null means the current process. */
    fun isAllowed(context: Context, processName: String?): Boolean {
        // Before Android P the current process name is not read, so it counts as allowed.
        val name = processName
            ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
        // An empty or unknown name is treated as the main process.
        return name.isNullOrEmpty() || name == context.packageName
    }
}
