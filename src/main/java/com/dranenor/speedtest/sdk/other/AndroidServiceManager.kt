/*
 * Starts and stops the SDK's background work in one of two ways, chosen by the initialised SDK's
 * foreground service option: a foreground service, or two persisted scheduled jobs. Both start and
 * stop return silently when the SDK instance cannot be obtained. stop reads the option again, so
 * it undoes whichever mode is set at that moment.
 */
package com.dranenor.speedtest.sdk.other

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.dranenor.speedtest.sdk.SpeedtestSDK
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.internal.NativeBackgroundService
import com.dranenor.speedtestengine.reporting.bgreports.BGReportJobRequest
import com.dranenor.speedtestengine.reporting.bgreports.BGReportJobScheduler

class AndroidServiceManager(val jobScheduler: BGReportJobScheduler, val context: Context): NativeBackgroundService {
    /**
     * Set by setConfig; neither start nor stop reads it.
     */
    var validatedConfig: ValidatedConfig? = null
    private val BACKGROUND_JOB_TYPE = BGReportJobScheduler.BGReportJobInfo.SDK_BGREPORT.getType()
    private val NETWORK_JOB_TYPE = BGReportJobScheduler.BGReportJobInfo.SDK_CONNECT.getType()

    override fun start() {
        //will not start if sdk hasn't been inited
        val sdkInstance = try {
            SpeedtestSDK.getInstance()
        } catch (e: RuntimeException) {
            //don't start background scheduling
            return
        }
        if (sdkInstance.getSpeedtestOptions().foregroundServiceOption.enabled) {
            val intent = Intent(context, SDKForegroundService::class.java)
            ContextCompat.startForegroundService(context, intent)
        } else {
            // One request, marked persisted, is shared by both the report job type and the
            // connection job type.
            val jobInfo = BGReportJobRequest.create().apply { this.setPersisted(true)}
            jobScheduler.schedule(jobInfo, BACKGROUND_JOB_TYPE)
            jobScheduler.schedule(jobInfo, NETWORK_JOB_TYPE)
        }

    }

    override fun stop() {
        val sdkInstance = try {
            SpeedtestSDK.getInstance()
        } catch (e: RuntimeException) {
            //sdk isn't init
            return
        }
        if(sdkInstance.getSpeedtestOptions().foregroundServiceOption.enabled) {
            val intent = Intent(context, SDKForegroundService::class.java)
            context.stopService(intent)
        } else {
            // Cancels by the same two types that start schedules.
            jobScheduler.cancel(BACKGROUND_JOB_TYPE)
            jobScheduler.cancel(NETWORK_JOB_TYPE)
        }

    }

    override fun setConfig(config: ValidatedConfig?) {
        validatedConfig = config
    }


}
