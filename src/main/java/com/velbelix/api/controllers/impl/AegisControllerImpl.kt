package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.AegisController
import com.velbelix.api.extensions.Job
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.services.AegisService
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.entities.AegisV5
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The Aegis token, which the stream requests carry to count the account's playback sessions.
 * The token is created at sign-in and refreshed as often as its service says; deleting it ends
 * the session on the server.
 */
class AegisControllerImpl : AegisController {

    private val data
        get() = PresentationFactory.getAegisPresentationData()

    private val service: AegisService
        get() = ServiceController.newAegisService(ServiceController.getServiceRequestConfig(Service.Ipvs()))

    override fun initializeAegisToken() {
        service.createAegisToken(AegisService.URL_CREATE_AEGIS_TOKEN)
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccessful) store(response.body()) else SystemLog.getLogger().e(LOG_TAG, "Aegis token not created: ${response.code()}")
            }, { SystemLog.getLogger().e(LOG_TAG, "Error creating the Aegis token", it) })
    }

    private fun store(body: Any?) {
        val gson = GsonUtil.getGson()
        val token = runCatching { gson.fromJson(gson.toJsonTree(body), AegisV5::class.java) }.getOrNull() ?: return
        data.aegisToken = token.aegisToken
        data.aegisTokenExpirationTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(token.tokenRefreshSeconds.toLong())
        scheduleRefresh(token.tokenRefreshSeconds.toLong())
    }

    private fun scheduleRefresh(afterSeconds: Long) {
        data.aegisTokenRefreshJob?.cancel()
        if (afterSeconds <= 0) return
        data.aegisTokenRefreshJob = Job(
            Observable.timer(afterSeconds, TimeUnit.SECONDS, Schedulers.io())
                .flatMapSingle { service.refreshAegisToken(AegisService.URL_REFRESH_AEGIS_TOKEN, tokenParams()) }
                .subscribe({ response -> if (response.isSuccessful) store(response.body()) },
                    { SystemLog.getLogger().e(LOG_TAG, "Error refreshing the Aegis token", it) })
        )
    }

    /**
     * Ends the session of the token on the server, where the settings allow it.
     */
    override fun deleteAegisTokenApi() {
        if (PresentationFactory.getConfigSettingsPresentationData().settings.isAllowAegisTermination() != true) return
        val params = tokenParams()
        data.aegisTokenRefreshJob?.cancel()
        data.aegisTokenRefreshJob = null
        if (params.isEmpty()) return
        data.aegisToken = null
        service.deleteAegisToken(AegisService.URL_DELETE_AEGIS_TOKEN, params)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { SystemLog.getLogger().e(LOG_TAG, "Error deleting the Aegis token", it) })
    }

    private fun tokenParams(): Map<String, String> = data.aegisToken?.let { mapOf(AEGIS_PARAM to it) } ?: emptyMap()

    private companion object {
        const val LOG_TAG = "AegisControllerImpl"
        const val AEGIS_PARAM = "aegis"
    }
}
