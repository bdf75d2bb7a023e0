package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.AppReinitController
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Where the settings enable it, the app asks the configuration service for its reinit version
 * every [POLL_INTERVAL_MS] and reinitialises itself (reloads its configuration and data) when the
 * version has gone up since the job started.
 */
class AppReinitControllerImpl : AppReinitController {

    override fun activateAppReinitRefreshJob() {
        val data = PresentationFactory.getAppReinitPresentationData()
        cancelAppReinitRefreshJob()
        if (PresentationFactory.getConfigSettingsPresentationData().settings.appReinitEnabled != true) return
        data.lastSetTimestamp = System.currentTimeMillis()
        data.appReinitJob = CoroutineScope(Dispatchers.IO).launch {
            var knownVersion: Int? = null
            while (isActive) {
                val version = runCatching {
                    ServiceController.newAppConfigService(ServiceController.getServiceRequestConfig(Service.Tdcs()))
                        .getReinitVersion().blockingGet().reinitVersion
                }.onFailure { SystemLog.getLogger().e(LOG_TAG, "Error reading the reinit version", it) }.getOrNull()
                if (version != null) {
                    val previous = knownVersion
                    if (previous != null && version > previous) {
                        data.appReinitStatePublishSubject.onNext(true)
                        return@launch
                    }
                    knownVersion = version
                }
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    override fun cancelAppReinitRefreshJob() {
        val data = PresentationFactory.getAppReinitPresentationData()
        data.appReinitJob?.cancel()
        data.appReinitJob = null
    }

    private companion object {
        const val LOG_TAG = "AppReinitControllerImpl"
        val POLL_INTERVAL_MS = TimeUnit.HOURS.toMillis(1)
    }
}
