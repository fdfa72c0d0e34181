package com.tools.app.flowbus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * In-process event bus: one flow per key; a post reaches the subscribers collecting that key.
 */
object FlowBus {
    /**
     * Keys are matched with equals. A flow, once created, is never removed.
     */
    private val flows = ConcurrentHashMap<Any, MutableSharedFlow<Any>>()

    private fun mutableFlow(key: Any): MutableSharedFlow<Any> =
        flows.getOrPut(key) { MutableSharedFlow(extraBufferCapacity = 64) }

    fun flow(key: Any): SharedFlow<Any> = mutableFlow(key)

    fun post(key: Any, value: Any) {
        // The result of tryEmit is ignored. With no collector the event is lost, and past 64
        // buffered events for a slow collector it is dropped.
        mutableFlow(key).tryEmit(value)
    }

    /** Posts an event that carries no value (the key itself is emitted). */
    fun post(key: Any) {
        post(key, key)
    }
}
