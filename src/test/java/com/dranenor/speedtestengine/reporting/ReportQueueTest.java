package com.dranenor.speedtestengine.reporting;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.ActiveReportFactory;
import app.core.DaoAccessor;
import app.core.ReportCallback;
import app.core.ReportConfig;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportQueueTest {
    private DaoAccessor dao;
    private ReportConfig config;

    @Before
    public void setUp() {
        dao = new DaoAccessor(new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "SpeedtestSDK", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        });
        config = new ReportConfig();
        config.setQueueSize(2);
        config.setMaxUploadAttempts(2);
    }

    private ReportCallback buildReport(String guid) throws Exception {
        ReportCallback report = new ActiveReportFactory(dao).createReport(guid, 3);
        report.onReport(new JSONObject().put("start", new JSONObject().put("guid", guid)));
        return report;
    }

    @Test
    public void builtReportIsQueuedStoredAndTakenForUpload() throws Exception {
        ReportQueue queue = new ReportQueue(config, dao);
        ReportCallback report = buildReport("g1");
        assertEquals(0, queue.getQueuedCount());

        queue.notifyListener((ReportQueue.QueueListener) report);
        assertEquals(1, queue.getQueuedCount());

        List<QueuedReport> taken = queue.takeForUpload(5, Collections.singletonList(3));
        assertEquals(1, taken.size());
        assertEquals("g1", taken.get(0).getId());
        assertEquals("g1", taken.get(0).toJson().getJSONObject("start").getString("guid"));
        assertEquals(1, taken.get(0).getUploadAttempts());
        assertEquals(0, queue.getQueuedCount());

        queue.requeueReports(taken);
        assertEquals(1, queue.getQueuedCount());
        // the second failed attempt uses up maxUploadAttempts: requeueing drops the report
        queue.requeueReports(queue.takeForUpload(5, Collections.singletonList(3)));
        assertEquals(0, queue.getQueuedCount());
    }

    @Test
    public void queueKeepsOnlyTheNewestReportsUpToItsSize() throws Exception {
        ReportQueue queue = new ReportQueue(config, dao);
        for (String guid : new String[] {"g1", "g2", "g3"}) {
            queue.notifyListener((ReportQueue.QueueListener) buildReport(guid));
            Thread.sleep(2);
        }
        List<QueuedReport> taken = queue.takeForUpload(5, Collections.singletonList(3));
        assertEquals(2, taken.size());
        assertEquals("g2", taken.get(0).getId());
        assertEquals("g3", taken.get(1).getId());
    }
}
