package com.velbelix.cm.analytics.util

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build

/**
 * Job scheduling helpers used by the SDK.
 */
@TargetApi(21)
object JobUtil {


    const val JOB_ID_NO_DOZE = 800

    const val JOB_ID_RECURRING = 801

    /**
     * Get the JobInfo for a job based on its id, or null if the job is not scheduled.
     */
    fun getJobInfo(id: Int, jobScheduler: JobScheduler): JobInfo? {
        // getPendingJob exists from API 24. Older levels scan every pending job for the id and
        // return null when none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return jobScheduler.getPendingJob(id)
        } else {
            val allJobs = jobScheduler.allPendingJobs
            for (job in allJobs) {
                if (job.id == id) {
                    return job
                }
            }
        }
        return null
    }


}
