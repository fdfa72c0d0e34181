// Stand-in for the Umeng push SDK's register callback (com.umeng.umsdk:push is not served here).
package com.umeng.message.api

interface UPushRegisterCallback {
    fun onSuccess(deviceToken: String)

    fun onFailure(errCode: String, errDesc: String)
}
