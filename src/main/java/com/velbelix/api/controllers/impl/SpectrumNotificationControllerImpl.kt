package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.SpectrumNotificationController
import com.velbelix.api.presentation.AltCustExpTrigger
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.base.ServiceController
import com.velbelix.data.gson.GsonUtil
import com.velbelix.data.models.eas.alert.EasPayload
import com.velbelix.data.services.apiconfig.Service
import com.velbelix.listeners.EasMessageListener
import com.velbelix.logging.SystemLog
import com.velbelix.persistence.controller.SpectrumNotificationDataPersistenceController
import com.velbelix.persistence.persistence
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * Notifications pushed to the app over a web socket: emergency alerts (EAS), which go to the
 * listener, and the switch of the alternate customer experience.
 */
class SpectrumNotificationControllerImpl : SpectrumNotificationController {

    private var webSocket: WebSocket? = null

    override val isEasEnabled: Boolean
        get() = PresentationFactory.getConfigSettingsPresentationData().settings.isAllowEas() == true

    /**
     * Opens a new socket for [listener], closing the one before.
     */
    override fun refreshMessageListener(listener: EasMessageListener) {
        closeWebSocket()
        val url = ServiceController.getServiceRequestConfig(Service.Notification())?.baseUrl ?: return
        val pingSeconds = persistence<SpectrumNotificationDataPersistenceController>().getPingPongInterval() ?: DEFAULT_PING_SECONDS
        val client = ServiceController.okHttpClient.newBuilder().pingInterval(pingSeconds, TimeUnit.SECONDS).build()
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                if (text.contains(ALT_CUST_EXP_MESSAGE)) {
                    PresentationFactory.getSpectrumNotificationPresentationData().altCustExperienceSubject.onNext(AltCustExpTrigger.WEBSOCKET)
                    return
                }
                val payload = runCatching { GsonUtil.getGson().fromJson(text, EasPayload::class.java) }.getOrNull() ?: return
                listener.onPresentEasMessage(payload)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                SystemLog.getLogger().e(LOG_TAG, "Notification socket failed", t)
            }
        })
    }

    override fun closeWebSocket() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    private companion object {
        const val LOG_TAG = "SpectrumNotificationControllerImpl"
        const val DEFAULT_PING_SECONDS = 30L
        const val NORMAL_CLOSURE = 1000
        const val ALT_CUST_EXP_MESSAGE = "altCustExp"
    }
}
