/*
 * Writes the pay module's debug messages to the Android log under the PaySdk tag.
 */
package util

import android.util.Log

object LogUtil {
    @JvmStatic
    fun log(msg: String) {
        Log.d("PaySdk", msg)
    }
}
