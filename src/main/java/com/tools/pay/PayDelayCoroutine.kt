/*
 * A suspend entry point that only delegates to PayCore.fetchUserInfo.
 */
package com.tools.pay

object PayDelayCoroutine {

    suspend fun start() {
        PayCore.fetchUserInfo()
    }
}
