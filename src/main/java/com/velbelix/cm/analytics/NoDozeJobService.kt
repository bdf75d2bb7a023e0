/*
 * Keeps a JobService job running back to back by finishing each job itself and immediately
 * scheduling the next one. onStartJob records the start time and posts a CompleteRunnable on a
 * dedicated HandlerThread with a delay of JOB_DELAY_MS (5 min). That runnable calls jobFinished
 * without asking the system to reschedule, then posts mReRunnable, which calls rescheduleJob.
 * rescheduleJob cancels any pending job, stops if event collection is off, and otherwise schedules
 * a new job to run at once. The timestamps sJobStartMs and sJobScheduleMs are shared statics used
 * only to log jobs that were cut short or delayed.
 */
package com.velbelix.cm.analytics

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log

import androidx.annotation.UiThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.velbelix.cm.analytics.util.JobUtil
import com.velbelix.cm.analytics.util.PreferencesUtil

import java.util.Date

/**
 * NoDozeJobService is a JobService that regularly finishes and reschedules itself to avoid Doze mode.
 */
class NoDozeJobService : JobService() {

    inner class CompleteRunnable(private val mJobParameters: JobParameters) : Runnable {
        @WorkerThread
        // Callback should terminate itself 5 min after it started
        override fun run() {
            // sJobStartMs is reset to 0 so that the next onStartJob can tell that this job
            // completed normally.
            val jobLength = System.currentTimeMillis() - sJobStartMs
            sJobStartMs = 0
            // The warning threshold is 300000 × 1.5 = 450000 ms. For example, a job that lasted
            // 480000 ms logs a delay of 480000 − 300000 = 180000.
            if (jobLength > (JOB_DELAY_MS * overFiftyPercentDelay)) { // only warn if the job ran over 50% long
                Log.w(TAG, "Job was delayed by ${(jobLength - JOB_DELAY_MS)}")
            }

            jobFinished(
                mJobParameters,
                false
            ) // we reschedule ourselves, so don't ask the system to
            getHandler().let {
                // Removing before posting keeps at most one pending reschedule on this handler,
                // even if two CompleteRunnables run close together.
                it.removeCallbacks(mReRunnable)
                it.post(mReRunnable)
            }
        }
    }

    private var mHandler: Handler? = null

    @VisibleForTesting
    fun getHandler(): Handler {
        if (mHandler == null) {
            mHandler = Handler(getHandlerThread().looper)
        }
        return mHandler as Handler
    }

    // runnable to immediately re-schedule ourselves once the job completes
    private val mReRunnable = Runnable { rescheduleJob(JobUtil.JOB_ID_NO_DOZE, applicationContext) }

    @UiThread
    override fun onStartJob(jobParameters: JobParameters): Boolean {

        // A nonzero start time means a previous job started and its CompleteRunnable never ran, so
        // that job was stopped before its 5 minutes were up.
        if (sJobStartMs != 0L) {
            Log.w(TAG, "Job was terminated at ${Date(
                sJobStartMs
            )}")
        }

        sJobStartMs = System.currentTimeMillis()
        // The time from the last scheduleJobImpl call to this start. Anything over 1000 ms is
        // logged.
        val startDelayMs =
            sJobStartMs - sJobScheduleMs
        if (startDelayMs > JOB_DELAY_THRESHOLD) {
            Log.d(TAG, "Job was delayed by $startDelayMs")
        }
        getHandler().postDelayed(
            CompleteRunnable(jobParameters),
            JOB_DELAY_MS
        )
        // Returning true tells the system that work continues asynchronously, so the job stays
        // active until jobFinished is called from CompleteRunnable.
        return true
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        // Returning true asks the system to reschedule a job that it stopped early.
        return true
    }

    companion object {
        private const val JOB_DELAY_MS: Long = 300000
        private const val JOB_DELAY_THRESHOLD = 1000 // Threshold to log job delay at
        private const val overFiftyPercentDelay = 1.5f

        private val TAG = NoDozeJobService::class.java.simpleName

        private var sHandlerThread: HandlerThread? = null
        private var sJobStartMs: Long = 0
        private var sJobScheduleMs: Long = 0

        private fun getHandlerThread(): HandlerThread {
            if (sHandlerThread == null) {
                sHandlerThread =
                    HandlerThread("NoDozeThread").apply {
                        start()
                    }
            }
            return sHandlerThread as HandlerThread
        }

        private fun scheduleJobImpl(
            jobId: Int,
            context: Context,
            jobScheduler: JobScheduler
        ): Boolean {
            val jobInfoBuilder = JobInfo.Builder(
                jobId,
                ComponentName(context.packageName, NoDozeJobService::class.java.name)
            )
            // A zero override deadline lets the job run as soon as possible, with no other
            // constraints set. setPersisted keeps the job scheduled across reboots.
            jobInfoBuilder.setOverrideDeadline(0)
            jobInfoBuilder.setPersisted(true)

            // Keep track of Job Schedule times
            sJobScheduleMs = System.currentTimeMillis()
            try {
                // Returns true only on RESULT_SUCCESS. An IllegalArgumentException from the
                // scheduler is logged and gives false.
                return jobScheduler.schedule(jobInfoBuilder.build()) == JobScheduler.RESULT_SUCCESS
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "Exception occurred trying to schedule NoDoze job", e)
                return false
            }
        }

        // Public/Static functions
        @JvmStatic
        fun rescheduleJob(
            jobId: Int,
            context: Context
        ): Boolean {
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            // Cancel the old job before we attempt rescheduling
            try {
                // Any exception in the cancel or preference check is only logged, and execution
                // still falls through to scheduling.
                val jobInfo = JobUtil.getJobInfo(jobId, jobScheduler)
                if (jobInfo != null) {
                    jobScheduler.cancel(jobId)
                }

                // Only restart the job if we are collecting events
                if (!PreferencesUtil.isCollectingEvents(context)) {
                    return false
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to cancel NoDozeJobService", e)
            }

            return scheduleJobImpl(jobId, context, jobScheduler)
        }

        @JvmStatic
        fun scheduleJob(
            jobId: Int,
            context: Context
        ): Boolean {
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

            // Only schedule if the job is not already scheduled
            val jobInfo = JobUtil.getJobInfo(jobId, jobScheduler)
            // Returns false without scheduling whenever JobUtil.getJobInfo finds a job with this
            // id, unlike rescheduleJob, which replaces it.
            return if (jobInfo != null) {
                false
            } else scheduleJobImpl(
                jobId,
                context,
                jobScheduler
            )
        }
    }
}
