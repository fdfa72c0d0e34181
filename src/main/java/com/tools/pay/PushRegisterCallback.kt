package com.tools.pay

import com.umeng.message.IUmengRegisterCallback
import util.LogUtil

/** Keeps the push device token that Umeng registration answers with. */
class PushRegisterCallback : IUmengRegisterCallback {
    override fun onSuccess(deviceToken: String) {
        // The latest token overwrites any earlier one.
        PaySpStore.pushDeviceToken = deviceToken
    }

    override fun onFailure(errCode: String, errDesc: String) {
        // On failure the previously stored token stays.
        LogUtil.log("push register failed $errCode $errDesc")
    }
}
