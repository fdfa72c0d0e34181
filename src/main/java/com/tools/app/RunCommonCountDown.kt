/*
 * Collects countDownFlow and calls onTick with each emitted value, suspending until the flow
 * completes.
 */
package com.tools.app

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun runCommonCountDown(
    millisInFuture: Long,
    intervalMillis: Long,
    onTick: (millisLeft: Long) -> Unit
) {
    countDownFlow(millisInFuture, intervalMillis).onEach { onTick(it) }.collect()
}
