package com.quaradex.android.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.velbelix.logging.SystemLog

/**
 * Logs each activity's lifecycle, so that the log (and the crash breadcrumbs that follow it) tell
 * which screen the user was on.
 */
class ApplicationActivityLifecycleController : Application.ActivityLifecycleCallbacks {

    private fun log(activity: Activity, event: String) =
        SystemLog.getLogger().i(LOG_TAG, activity.javaClass.simpleName, " ", event)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")
    override fun onActivityStarted(activity: Activity) = log(activity, "started")
    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")
    override fun onActivityPaused(activity: Activity) = log(activity, "paused")
    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")

    private companion object {
        const val LOG_TAG = "ActivityLifecycle"
    }
}
