/*
 * Passes one tick value to every listener in CountDownManager.tickListeners().
 */
package com.tools.app

internal suspend fun emitTick(value: Long) {
    CountDownManager.tickListeners().forEach {
        it.onTick(value)
    }
}
