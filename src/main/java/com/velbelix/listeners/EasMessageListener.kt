package com.velbelix.listeners

import com.velbelix.data.models.eas.alert.EasPayload

/**
 * Receives the emergency alerts (EAS) that the notification socket delivers.
 */
interface EasMessageListener {
    fun onPresentEasMessage(easPayload: EasPayload?)
}
