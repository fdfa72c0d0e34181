package com.tools.app

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Emits the millis left, from [millisInFuture] down to 0, one value every [intervalMillis].
 */
fun countDownFlow(millisInFuture: Long, intervalMillis: Long): Flow<Long> = flow {
    // E.g. 2500 ms at 1000 ms gives 2500, 1500, 500, 0, with the last wait cut to 500.
    // millisInFuture of 0 or less emits only 0.
    var left = millisInFuture
    while (left > 0) {
        emit(left)
        // intervalMillis must be positive, otherwise left never falls and the loop does not end.
        delay(minOf(intervalMillis, left))
        left -= intervalMillis
    }
    emit(0L)
}

/**
 * One countdown job per lifecycle owner; every tick goes to the registered tick listeners.
 */
object CountDownManager {
    fun interface TickListener {
        fun onTick(value: Long)
    }

    private val jobs = mutableMapOf<LifecycleOwner, Job?>()
    private val tickListeners = mutableListOf<TickListener>()

    fun jobs(): MutableMap<LifecycleOwner, Job?> = jobs

    /**
     * Returns a copy; later adds or removes do not change it.
     */
    fun tickListeners(): List<TickListener> = tickListeners.toList()

    fun addTickListener(listener: TickListener) {
        tickListeners.add(listener)
    }

    fun removeTickListener(listener: TickListener) {
        tickListeners.remove(listener)
    }

    /** Starts a countdown bound to [owner]'s lifecycle unless one is already running for it. */
    fun start(owner: LifecycleOwner, millisInFuture: Long, intervalMillis: Long) {
        // Only an active job blocks a new start; a finished or cancelled one is replaced.
        if (jobs[owner]?.isActive == true) return
        // lifecycleScope cancels the job when owner is destroyed.
        val job = owner.lifecycleScope.launch {
            countDownFlow(millisInFuture, intervalMillis).onEach { emitTick(it) }.collect()
        }
        jobs[owner] = job
        // Registered after the job is stored; if it already finished, the handler runs at once.
        job.invokeOnCompletion(CompletionCleanup(owner))
    }
}
