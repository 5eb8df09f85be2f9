/*
 * Declares one callback that receives the Activity when the application is reported as started.
 */
package de.priraria.common

import android.app.Activity

interface IApplicationLifecycleCallbacks {
    fun onApplicationStarted(activity: Activity)
}
