// Stand-in for the open-id SDK: the Android id from Settings.Secure and the phone-state permission flag.
package com.milavia.openid.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object FunOpenIDSdk {
    @Volatile
    var permissionGranted = false
        private set

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    @JvmStatic
    fun onRPSPermissionGranted() {
        permissionGranted = true
    }
}
