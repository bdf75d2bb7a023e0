/*
 * On any broadcast, initialises the SDK from its cached API key and sets a simple log handler. It
 * then starts the SDK foreground service, but only for boot-completed and only when the foreground
 * service option is on.
 */
package com.dranenor.speedtest.sdk.other

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.dranenor.speedtest.sdk.SimpleLogHandler
import com.dranenor.speedtest.sdk.SpeedtestSDK

/**
 * Simple receiver to start the foreground service upon reboot
 */

class RebootReceiver(): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            // The cast throws if the application context is not an Application.
            val application = it.applicationContext as Application
            val sdkInstance =  SpeedtestSDK.initWithCachedApiKey(application)
            sdkInstance.setLogHandler(SimpleLogHandler())
            if (sdkInstance.getSpeedtestOptions().foregroundServiceOption.enabled
                && intent?.action == Intent.ACTION_BOOT_COMPLETED) {
                val intentToBeExecuted = Intent(context, SDKForegroundService::class.java)
                ContextCompat.startForegroundService(context, intentToBeExecuted)
            }
        }

    }
}
