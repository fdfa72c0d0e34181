/*
 * Sends the app's messages to the Android log under one shared tag: errors at error level,
 * everything else at debug level.
 */
package com.tools.app.utils

import android.app.Activity
import android.util.Log

/** The app's log. */
object AppLogger {
    private const val TAG = "App"

    @JvmStatic
    fun error(msg: String) {
        Log.e(TAG, msg)
    }

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun logLifecycle(tag: String, activity: Activity) {
        Log.d(TAG, "$tag ${activity.javaClass.simpleName}")
    }
}
