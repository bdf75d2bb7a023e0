package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;
import app.core.ReportingAccess;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dranenor.speedtestengine.reporting.ReportDenyList;

import java.util.Date;

/**
 * A moment in time, reported as wall clock date together with
 * {@link SystemClock#elapsedRealtimeNanos()} and {@link SystemClock#uptimeMillis()}.
 */
@AutoValue
public abstract class TimestampReport extends AutoValueBase {

    /**
     * @return a timestamp for the current time. The reporting policy is not used.
     */
    public static TimestampReport createNow(@NonNull ReportDenyList policy) {
        // The three clocks are read one after another, so they can differ by the time between
        // calls. elapsedRealtimeNanos counts deep sleep and uptimeMillis does not; for example,
        // elapsed values 10 s apart with uptimes 4 s apart mean 6 s of deep sleep.
        return createAt(new Date(), SystemClock.elapsedRealtimeNanos(), SystemClock.uptimeMillis());
    }

    /**
     *
     * @return a timestamp using the values provided
     */
    @VisibleForTesting
    static TimestampReport createAt(@NonNull Date date,
                                    long elapsedRealtimeNanos, long uptimeMillis) {
        return new TimestampReportValue(date, elapsedRealtimeNanos, uptimeMillis);
    }

    /**
     * @return a timestamp for the current time using the policy from {@link ReportingAccess}
     */
    public static TimestampReport createDefault() {
        return createNow(ReportingAccess.getReporting());
    }

    public static TypeAdapter<TimestampReport> createAdapter(Gson gson) {
        return new TimestampReportValue.TimestampReportValueAdapter(gson);
    }

    @NonNull
    public abstract Date getDate();

    public abstract long getElapsedRealtimeNanos();

    public abstract long getUptimeMillis();
}
