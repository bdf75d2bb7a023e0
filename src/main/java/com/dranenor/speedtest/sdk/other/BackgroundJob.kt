/*
 * Runs as a scheduled job that listens to SDK task lifecycle events and keeps itself alive with a
 * timer. Starting a job registers the callback, sets a simple log handler and schedules the
 * keepalive timer if none exists. Each finished task reschedules the timer, but only when one is
 * already set, using the current report's keepalive period. The callback is removed when the
 * keepalive period ends or the service is destroyed.
 */
package com.dranenor.speedtest.sdk.other

import android.annotation.SuppressLint
import android.app.job.JobParameters

import com.dranenor.speedtest.sdk.SimpleLogHandler
import com.dranenor.speedtest.sdk.internal.SpeedtestSdkCallback

import timber.log.Timber

@SuppressLint("SpecifyJobSchedulerIdRange")
class BackgroundJob : SdkJobBase() {

    val speedtestSdkCallback = object : SpeedtestSdkCallback {
        override fun onTaskStarted(name: String) {
            Timber.tag("SpeedtestSDK").d("Background Task $name started")
        }

        override fun onTaskCancelled(name: String) {
        }

        override fun onTaskFinished(name: String) {
            Timber.tag("SpeedtestSDK").d("Background Task $name finished. ")

            mKeepAliveTimer?.let {
                Timber.tag("SpeedtestSDK").d("Scheduling keepalive timer");
                // With no timer set, a finished task schedules nothing.
                scheduleKeepAliveTimer(mBGRManager.currentReport.keepAlivePeriod())
            }
        }
    }

    override fun onKeepAlivePeriodDone() {
        mSpeedtestSDK.removeLifecycleCallback(speedtestSdkCallback)
        super.onKeepAlivePeriodDone()
    }

    override fun onDestroy() {
        // Jobs the system stopped end without onKeepAlivePeriodDone, and other jobs of this service
        // may still run after one stops; the callback is removed when the service goes.
        mSpeedtestSDK.removeLifecycleCallback(speedtestSdkCallback)
        super.onDestroy()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        super.onStartJob(params)

        mSpeedtestSDK.addLifecycleCallback(speedtestSdkCallback)
        mSpeedtestSDK.setLogHandler(SimpleLogHandler())

        if (mKeepAliveTimer == null) {
            Timber.tag("SpeedtestSDK").d("Scheduling keepalive timer");
            scheduleKeepAliveTimer(mBGRManager.currentReport.keepAlivePeriod())
        }

        // Returning true tells the system the job keeps running after this method returns.
        return true
    }
}
