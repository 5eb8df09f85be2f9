/*
 * Tracks whether any activity is started and tells every registered callback, with the starting
 * Activity, when the app comes to the foreground. The handler hooks itself into the Application
 * only when the first callback is added, so activities started before that are not counted.
 */
package de.priraria.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities and reports the Activity that brings the app to the foreground (started
 * count going from 0 to 1) to every registered callback.
 */
class ApplicationLifecycleHandler(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private val callbacks = mutableListOf<IApplicationLifecycleCallbacks>()
    private var startedActivities = 0

    /**
     * Registers with the Application only once, while the list is still empty; adding the same
     * callback twice notifies it twice.
     */
    fun registerApplicationLifecycleCallbacks(callback: IApplicationLifecycleCallbacks) {
        if (callbacks.isEmpty()) application.registerActivityLifecycleCallbacks(this)
        callbacks.add(callback)
    }

    override fun onActivityStarted(activity: Activity) {
        // Fires only on the step from 0 to 1, e.g. a second activity starting over a running one
        // does not notify.
        if (++startedActivities == 1) callbacks.forEach { it.onApplicationStarted(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        // Never goes below 0, which could otherwise happen for an activity that started before
        // registration.
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
