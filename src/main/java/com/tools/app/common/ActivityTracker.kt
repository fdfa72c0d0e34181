/*
 * Tracks live activities through the application's lifecycle callbacks. Each activity is added
 * when it is created and removed when it is destroyed. finishAll finishes every activity still in
 * the list. The list fills only once this object is registered as the application's lifecycle
 * callbacks.
 */
package com.tools.app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the live activities so that all of them can be closed at once. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun finishAll() {
        // Iterates over a copy, so that removals by onActivityDestroyed cannot disturb the loop.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
