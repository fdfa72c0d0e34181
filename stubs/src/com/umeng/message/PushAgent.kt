// Stand-in for the Umeng push SDK's PushAgent (com.umeng.umsdk:push is not served here).
package com.umeng.message

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.api.UPushRegisterCallback
import java.util.UUID

/** Registers the device for push: answers on a worker thread with a device token kept in prefs. */
class PushAgent private constructor(private val context: Context) {
    private var clickHandler: UmengNotificationClickHandler? = null
    private var messageHandler: UmengMessageHandler? = null

    fun register(callback: UPushRegisterCallback) {
        Thread {
            if (UMConfigure.appKey == null) {
                callback.onFailure("-1", "UMConfigure.init was not called")
            } else {
                callback.onSuccess(deviceToken())
            }
        }.start()
    }

    fun setNotificationClickHandler(handler: UmengNotificationClickHandler) {
        clickHandler = handler
    }

    fun setMessageHandler(handler: UmengMessageHandler) {
        messageHandler = handler
    }

    private fun deviceToken(): String {
        val prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE)
        return prefs.getString("device_token", null)
            ?: UUID.randomUUID().toString().replace("-", "").also {
                prefs.edit().putString("device_token", it).apply()
            }
    }

    companion object {
        @Volatile
        private var instance: PushAgent? = null

        @JvmStatic
        fun getInstance(context: Context): PushAgent =
            instance ?: synchronized(this) {
                instance ?: PushAgent(context.applicationContext).also { instance = it }
            }
    }
}
