package com.lanrofen.analytics.controller

import android.app.Application
import android.content.Context
import com.lanrofen.analytics.AnalyticsManager
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.cm.analytics.AirlyticsSDK
import quantum.charter.airlytics.AirlyticsCore
import quantum.charter.airlytics.configuration.Environment

/**
 * Starts the Wi-Fi and cellular analytics: the analytics core, fed by the connection-manager SDK,
 * validates, stores and uploads the SDK's events under the app's device id, name and visit.
 */
class AirlyticsController(private val context: Context, private val appName: String, private val deviceId: String?) {

    fun start() {
        val core = AirlyticsCore.getInstance(context.applicationContext as Application)
        // The core skips a second init. Debug builds take the development configuration.
        val env = if (PresentationFactory.getApplicationPresentationData().isDebug) Environment.Dev else Environment.Prod
        core.init(deviceId ?: "undefined", AnalyticsManager.visitId, appName, env, AirlyticsSDK.getInstance(context))
        core.start()
    }
}
