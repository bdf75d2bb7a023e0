/*
 * Sets a JobInfo.Builder's periodic schedule. SDK 24 and later use setPeriodic with a flex window;
 * lower levels use the interval-only form, which drops the flex value.
 */
package app.core;

import android.app.job.JobInfo;

/**
 * Sets periodic job timing, with a flex window where the platform supports it.
 */
public abstract class JobSchedulerHelper {

    public static void setPeriodicWithFlex(JobInfo.Builder builder, long intervalMs, long flexMs) {
        int sdk = SdkVersion.getSdkInt();
        if (sdk < 24) {
            builder.setPeriodic(intervalMs);
        } else {
            builder.setPeriodic(intervalMs, flexMs);
        }
    }

    public static void setPeriodic(JobInfo.Builder builder, long intervalMs) {
        // The flex window defaults to half the interval; for example, 900000 ms gives 450000 ms.
        long flexMs = intervalMs / 2L;
        int sdk = SdkVersion.getSdkInt();
        if (sdk < 24) {
            builder.setPeriodic(intervalMs);
        } else {
            builder.setPeriodic(intervalMs, flexMs);
        }
    }
}
