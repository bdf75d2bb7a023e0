/*
 * Keeps JobScheduler jobs open until a keep-alive period passes with no new job starting.
 * onStartJob cancels any pending timer and records the job, a subclass then calls
 * scheduleKeepAliveTimer, and when the timer fires onKeepAlivePeriodDone finishes every recorded
 * job. onStopJob drops a stopped job and cancels the timer once none remain.
 */
package com.dranenor.speedtest.sdk.other

import app.core.MainThreadScheduler
import app.core.TaskScheduler

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Looper
import android.util.Log

import androidx.core.os.HandlerCompat

import com.dranenor.speedtest.sdk.SimpleLogHandler
import com.dranenor.speedtest.sdk.SpeedtestSDK
import com.dranenor.speedtestengine.reporting.bgreports.BGReportManager

abstract class SdkJobBase : JobService() {
    private lateinit var mHandler: TaskScheduler
    private val mActiveJobs: HashSet<JobParameters> = HashSet<JobParameters>()
    protected lateinit var mSpeedtestSDK: SpeedtestSDK
    protected lateinit var mBGRManager: BGReportManager
    protected var mKeepAliveTimer: KeepAliveTimer? = null

    /**
     * Only the instance still stored in mKeepAliveTimer acts; a cancelled or replaced timer that
     * runs anyway returns without finishing any job.
     */
    inner class KeepAliveTimer : Runnable {
        override fun run() {
            if (this !== mKeepAliveTimer) {
                return
            }
            onKeepAlivePeriodDone()
        }
    }

    private fun cancelKeepAliveTimer() {
        val keepAliveTimer = mKeepAliveTimer ?: return
        mKeepAliveTimer = null
        mHandler.remove(keepAliveTimer)
    }

    private fun onStopping() {
        mActiveJobs.clear()
        cancelKeepAliveTimer()
    }

    override fun onCreate() {
        super.onCreate()

        // Set here because the lateinit fields must exist before onStartJob, which the system
        // calls only after onCreate.
        mHandler = MainThreadScheduler(HandlerCompat.createAsync(Looper.getMainLooper()))

        val app = application
        mSpeedtestSDK = SpeedtestSDK.initWithCachedApiKey(app)
        mSpeedtestSDK.setLogHandler(SimpleLogHandler())
        mBGRManager = mSpeedtestSDK.bgReportManager()
    }

    protected open fun onKeepAlivePeriodDone() {
        mKeepAliveTimer = null
        // No new job started during the keep alive period, so finish all active jobs.
        val jobsToTerminate: List<JobParameters> = ArrayList<JobParameters>(mActiveJobs)
        onStopping() // Clear any remaining data
        for (job in jobsToTerminate) {
            jobFinished(job, false)
            Log.d("SpeedtestSDK", "Finished job " + job.jobId)
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Log.d("SpeedtestSDK", "Canceling keep alive because start job")
        // Cancel the keep alive, since a job has been started
        cancelKeepAliveTimer()
        // Need to keep track of the active jobs for when a keep alive is finished
        mActiveJobs.add(params)

        // Returning true keeps the job open after this returns, until jobFinished runs in
        // onKeepAlivePeriodDone.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        if (params != null) {
            mActiveJobs.remove(params)
        }
        if (mActiveJobs.isEmpty()) {
            Log.d("SpeedtestSDK", "Canceling keep alive because stopping")
            onStopping()
        }
        // Returning false means the stopped job is not rescheduled.
        return false
    }

    /**
     * A previously armed timer stays queued but is disarmed by the identity check in run.
     */
    protected fun scheduleKeepAliveTimer(keepAliveTimer: Long) {
        val keepAlive = KeepAliveTimer()
        mKeepAliveTimer = keepAlive
        mHandler.schedule(keepAlive, keepAliveTimer)
    }
}
