/*
 * JobService that, on each start, registers the job through SdkJobBase, reinstalls the log handler
 * and arms a keep-alive whose length comes from the current background report, so the job finishes
 * once that period passes without a new start.
 */
package com.dranenor.speedtest.sdk.other

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.os.Build
import android.util.Log

import androidx.annotation.MainThread

import com.dranenor.speedtest.sdk.SimpleLogHandler

@MainThread
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class UploadJob : SdkJobBase() {
    override fun onStartJob(params: JobParameters): Boolean {
        super.onStartJob(params)

        Log.d("SpeedtestSDK", "Upload Task started")
        mSpeedtestSDK.setLogHandler(SimpleLogHandler())
        Log.d("SpeedtestSDK", "Scheduling keepalive timer")
        scheduleKeepAliveTimer(mBGRManager.currentReport.keepAliveDuration())
        return true
    }
}
