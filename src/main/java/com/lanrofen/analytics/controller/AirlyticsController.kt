package com.lanrofen.analytics.controller

import android.content.Context
import com.velbelix.cm.analytics.AirlyticsSDK

/**
 * Starts the Wi-Fi and cellular analytics SDK collecting events.
 */
class AirlyticsController(private val context: Context) {

    fun start() {
        AirlyticsSDK.getInstance(context).startCollectingEvents()
    }
}
