package com.velbelix.api.controllers

import com.velbelix.listeners.EasMessageListener

interface SpectrumNotificationController {
    val isEasEnabled: Boolean
    fun refreshMessageListener(listener: EasMessageListener)
    fun closeWebSocket()
}
