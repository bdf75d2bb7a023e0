package com.dranenor.speedtestengine.reporting.bgreports;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules the periodic background jobs with the platform JobScheduler: type 1 is report
 * collection, type 2 is the upload job, which waits for a network.
 */
public class BGReportJobScheduler {

    public enum BGReportJobInfo {
        BGREPORT(1, 1, "com.dranenor.speedtest.sdk.other.BackgroundJob"),
        CONNECT(2, 2, "com.dranenor.speedtest.sdk.other.UploadJob"),
        SDK_BGREPORT(3, 1, "com.dranenor.speedtest.sdk.other.BackgroundJob"),
        SDK_CONNECT(4, 2, "com.dranenor.speedtest.sdk.other.UploadJob");

        /** The type of job it runs; BGReportManager passes it as jobId. */
        public final int jobId;
        /** The id the platform scheduler knows the job under. */
        private final int platformId;
        private final String serviceClassName;

        BGReportJobInfo(int platformId, int type, String serviceClassName) {
            this.platformId = platformId;
            this.jobId = type;
            this.serviceClassName = serviceClassName;
        }

        public int getType() {
            return jobId;
        }
    }

    private final Context context;
    private final BGReportJobInfo backgroundJob;
    private final BGReportJobInfo networkJob;

    public BGReportJobScheduler(Context context, BGReportJobInfo backgroundJob, BGReportJobInfo networkJob) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.backgroundJob = backgroundJob;
        this.networkJob = networkJob;
    }

    private BGReportJobInfo jobFor(int type) {
        return type == backgroundJob.getType() ? backgroundJob : networkJob;
    }

    public void schedule(BGReportJobRequest request, int type) {
        BGReportJobInfo job = jobFor(type);
        boolean upload = job == networkJob;
        JobInfo.Builder builder = new JobInfo.Builder(job.platformId,
                new ComponentName(context, job.serviceClassName))
                .setPeriodic(upload ? request.getReportSubmitServiceIntervalMs()
                        : request.getReportCollectionServiceIntervalMs())
                .setPersisted(request.isPersisted());
        if (upload) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        scheduler().schedule(builder.build());
    }

    public void cancel(int type) {
        scheduler().cancel(jobFor(type).platformId);
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }
}
