package com.dranenor.speedtestengine.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Address;
import android.location.Geocoder;

import app.core.ActiveReportFactory;
import app.core.DaoAccessor;
import app.core.ReportCallback;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InProgressReportTest {

    @Test
    public void processedReportGetsItsAddressAndReachesTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DaoAccessor dao = new DaoAccessor(new SQLiteOpenHelper(app, "SpeedtestSDK", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        });
        Geocoder geocoder = new Geocoder(app, Locale.US);
        Address address = new Address(Locale.US);
        address.setLocality("Springfield");
        ShadowGeocoder shadow = Shadows.shadowOf(geocoder);
        shadow.setFromLocation(Collections.singletonList(address));

        LinkedBlockingQueue<ReportCallback> store = new LinkedBlockingQueue<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ReportAugmenter augmenter = new ReportAugmenter(Schedulers.from(executor), store::add, () -> geocoder);
        InProgressReport report = new InProgressReportFactory(executor, new ActiveReportFactory(dao), augmenter)
                .createReport("g1", 3);

        JSONObject location = new JSONObject().put("latitude", 39.8).put("longitude", -89.6);
        report.submit(Single.just(new JSONObject().put("start", new JSONObject().put("location", location))))
                .blockingAwait(5, TimeUnit.SECONDS);
        report.process().blockingAwait(5, TimeUnit.SECONDS);

        ReportCallback stored = store.poll(5, TimeUnit.SECONDS);
        assertNotNull(stored);
        assertEquals("g1", stored.getId());
        JSONObject start = stored.toJson().getJSONObject("start");
        assertEquals(39.8, start.getJSONObject("location").getDouble("latitude"), 0);
        assertEquals("Springfield", start.getJSONObject("location").getJSONObject("address").getString("locality"));
        executor.shutdownNow();
    }
}
