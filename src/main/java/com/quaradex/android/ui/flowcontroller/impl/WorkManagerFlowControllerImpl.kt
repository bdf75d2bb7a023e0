package com.quaradex.android.ui.flowcontroller.impl

import com.velbelix.api.controllers.ControllerFactory
import com.quaradex.android.ui.flowcontroller.WorkManagerFlowController
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Refreshes the login token and the user's services periodically while the app runs.
 */
class WorkManagerFlowControllerImpl : WorkManagerFlowController {

    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var loginWork: ScheduledFuture<*>? = null
    private var servicesWork: ScheduledFuture<*>? = null

    @Synchronized
    override fun beginLoginWorkManager() {
        if (loginWork == null) {
            loginWork = scheduler.scheduleWithFixedDelay({ ControllerFactory.loginController.backgroundTokenRefresh() },
                LOGIN_REFRESH_MINUTES, LOGIN_REFRESH_MINUTES, TimeUnit.MINUTES)
        }
    }

    @Synchronized
    override fun cancelLoginWorkManager() {
        loginWork?.cancel(false)
        loginWork = null
    }

    @Synchronized
    override fun beginServicesWorkManager(runNow: Boolean) {
        if (servicesWork == null) {
            servicesWork = scheduler.scheduleWithFixedDelay({ ControllerFactory.applicationStartupController.loadUserStartupData() },
                if (runNow) 0 else SERVICES_REFRESH_MINUTES, SERVICES_REFRESH_MINUTES, TimeUnit.MINUTES)
        }
    }

    @Synchronized
    override fun cancelServicesWorkManager() {
        servicesWork?.cancel(false)
        servicesWork = null
    }

    private companion object {
        const val LOGIN_REFRESH_MINUTES = 60L
        const val SERVICES_REFRESH_MINUTES = 12 * 60L
    }
}
