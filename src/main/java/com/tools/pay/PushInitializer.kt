/*
 * Sets up the push SDK with the given app key, channel and secret, then registers a callback and
 * attaches a notification-click handler and a message handler that each hold the given
 * AdEventListener. None of this happens until start is called.
 */
package com.tools.pay

import android.content.Context
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import sdk.AdEventListener

class PushInitializer(
    private val context: Context,
    private val appKey: String,
    private val channel: String,
    private val pushSecret: String,
    private val listener: AdEventListener
) {
    fun start() {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret)
        // A new PushRegisterCallback is created on each call to start.
        PushAgent.getInstance(context).register(PushRegisterCallback())
        PushAgent.getInstance(context).setNotificationClickHandler(NotificationClickHandler(listener))
        PushAgent.getInstance(context).setMessageHandler(MessageHandler(listener))
    }

    class NotificationClickHandler(private val listener: AdEventListener) :
        UmengNotificationClickHandler() {

    }

    class MessageHandler(private val listener: AdEventListener) : UmengMessageHandler() {

    }
}
