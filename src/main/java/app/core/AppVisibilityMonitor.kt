package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the host app's started activities: the app is visible while at least one is started.
 */
class AppVisibilityMonitor(application: Application) : Application.ActivityLifecycleCallbacks {
    @Volatile
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun isAppVisible(): Boolean = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        synchronized(this) { startedActivities++ }
    }

    override fun onActivityStopped(activity: Activity) {
        synchronized(this) { if (startedActivities > 0) startedActivities-- }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
