package com.dranenor.speedtestengine.reporting.bgreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportJobScheduler.BGReportJobInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BGReportJobSchedulerTest {

    @Test
    public void reportAndUploadJobsAreScheduledWithTheConfigPeriodsAndCancelledByType() {
        Application app = RuntimeEnvironment.getApplication();
        BGReportJobScheduler scheduler =
                new BGReportJobScheduler(app, BGReportJobInfo.SDK_BGREPORT, BGReportJobInfo.SDK_CONNECT);
        BGReportConfig config = BGReportConfig.create();
        config.setReportCollectionServiceIntervalMs(TimeUnit.MINUTES.toMillis(30));
        config.setReportSubmitServiceIntervalMs(TimeUnit.MINUTES.toMillis(60));

        scheduler.schedule(config, BGReportJobInfo.BGREPORT.jobId);
        scheduler.schedule(config, BGReportJobInfo.CONNECT.jobId);

        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(2, pending.size());
        for (JobInfo job : pending) {
            boolean upload = job.getService().getClassName().endsWith(".UploadJob");
            assertEquals(upload ? TimeUnit.MINUTES.toMillis(60) : TimeUnit.MINUTES.toMillis(30), job.getIntervalMillis());
            assertEquals(upload, job.getNetworkType() != JobInfo.NETWORK_TYPE_NONE);
        }

        scheduler.cancel(BGReportJobInfo.SDK_BGREPORT.getType());
        pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        assertTrue(pending.get(0).getService().getClassName().endsWith(".UploadJob"));
        assertFalse(pending.get(0).isPersisted());
    }
}
