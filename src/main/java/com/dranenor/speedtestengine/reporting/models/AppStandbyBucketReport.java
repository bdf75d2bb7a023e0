/*
 * Builds a report of the app standby bucket that UsageStatsManager returns for this application,
 * together with the runtime class name of the manager object. fromContext rejects a null context,
 * then passes the application context and the running SDK level to queryBucket. queryBucket
 * returns null below Android P, when the service lookup yields nothing, or when the call throws
 * SecurityException, which is reported first. ofClassName builds the value, and createAdapter
 * supplies the Gson adapter that writes the class name under the JSON key "class".
 */
package com.dranenor.speedtestengine.reporting.models;

import app.core.AutoValueBase;
import app.core.ErrorReporter;

import android.annotation.SuppressLint;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.dranenor.speedtestengine.reporting.ReportDenyList;

/**
 * An object for communicating the app standby bucket of the application.
 * Returned from {@link UsageStatsManager#getAppStandbyBucket()}
 */
@AutoValue
public abstract class AppStandbyBucketReport extends AutoValueBase {

    /**
     * Returns null for a null context. Otherwise the result is exactly what queryBucket gives for
     * the application context and Build.VERSION.SDK_INT.
     */
    @Nullable
    public static AppStandbyBucketReport fromContext(@Nullable Context context,
                                                     @NonNull ReportDenyList policy) {
        if (context == null) {
            return null;
        }
        return queryBucket(context.getApplicationContext(), Build.VERSION.SDK_INT);
    }

    /**
     * NewApi lint is suppressed because the API 28 guard tests the sdkInt parameter, which lint
     * cannot tie to the platform level. Tests can pass a low value to reach the null branch.
     */
    @SuppressLint("NewApi")
    @Nullable
    @VisibleForTesting
    static AppStandbyBucketReport queryBucket(@NonNull Context context, int sdkInt) {
        // getAppStandbyBucket exists only from API 28 (P). For example, sdkInt 27 returns null
        // without touching the service.
        if (sdkInt < Build.VERSION_CODES.P) {
            return null;
        }
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context
                    .getSystemService(Context.USAGE_STATS_SERVICE);
            // A missing service is treated like an unsupported platform: no report.
            if (usageStatsManager == null) {
                return null;
            }
            // The name comes from the runtime class of the service object, which can be an
            // implementation subclass rather than UsageStatsManager itself.
            return ofClassName(usageStatsManager.getClass().getName(),
                    usageStatsManager.getAppStandbyBucket());
        } catch (
                SecurityException sec) {
            // The exception is reported and swallowed, so the caller sees null here just as it
            // does on older platforms.
            ErrorReporter.report(sec);
            return null;
        }
    }

    @VisibleForTesting
    @NonNull
    static AppStandbyBucketReport ofClassName(@NonNull String className,
                                              int appStandbyBucket) {
        return new UsageStatsManagerReportValue(className, appStandbyBucket);
    }

    public static TypeAdapter<AppStandbyBucketReport> createAdapter(Gson gson) {
        return new UsageStatsManagerReportValue.UsageStatsManagerReportTypeAdapter(gson);
    }

    @SerializedName("class")
    @NonNull
    public abstract String getClassName();

    public abstract int getAppStandbyBucket();
}
