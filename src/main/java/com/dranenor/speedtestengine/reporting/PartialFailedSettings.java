/*
 * Stores the partial-failed report configuration in a SettingsDb and falls back to a default
 * ReportConfig for any value not stored. Each getter reads one typed key, load builds a new
 * ReportConfig from all the getters, and save writes each field back under the same keys. A load
 * after a save returns the saved values, except that an empty URL gives the default instead.
 */
package com.dranenor.speedtestengine.reporting;

import app.core.ErrorReporter;
import app.core.ReportConfig;
import app.core.SettingsDb;
import app.core.StackTraces;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class PartialFailedSettings {

    private final SettingsDb settings;

    public PartialFailedSettings(@NonNull SettingsDb settings) {
        // Uses ReportConfig.defaults() as the fallback source for every getter.
        this(settings, ReportConfig.defaults());
    }

    public int getFailedBatchSize() {
        return settings.getInt("partialFailedBatch:Integer", defaults.getBatchSize());
    }

    public int getMaxUploadAttempts() {
        return settings.getInt("partialFailedMaxUploadAttempt:Integer", defaults.getMaxUploadAttempts());
    }

    public int getQueueSize() {
        return settings.getInt("partialFailedQueue:Integer", defaults.getQueueSize());
    }

    public boolean isSendAllReports() {
        return settings.getBoolean("partialFailedSendAllReports:Boolean", defaults.isSendAllReports());
    }


    public boolean isSendExtendedReports() {
        return settings.getBoolean("partialFailedSendExtendedReports:Boolean", defaults.isSendExtendedReports());
    }

    public long getSensorWatchMaxMillis() {
        long sensorWatchMaxMillis = defaults.getSensorWatchMaxMillis();
        try {
            // If the stored value has another type and getLong throws ClassCastException, the
            // error is logged and the default is returned, so reading the setting does not crash.
            sensorWatchMaxMillis = settings.getLong("partialFailedSensorWatchMaxMillis:Long", sensorWatchMaxMillis);
        } catch (ClassCastException e) {
            ErrorReporter.logWithExtras("Settings",
                    "Error retrieving setting: " + "partialFailedSensorWatchMaxMillis:Long",
                    StackTraces.describe(e));
        }
        return sensorWatchMaxMillis;
    }

    public String getUrl() {
        String partialFailedUrl = settings.getString("partialFailedUrl:String", null);
        // A missing URL and an empty one both fall back to the default, because TextUtils.isEmpty
        // treats null and "" alike.
        return TextUtils.isEmpty(partialFailedUrl) ? defaults.getUrl() : partialFailedUrl;
    }

    @NonNull
    public ReportConfig load() {
        // Each call returns a new object, so changing it does not change the stored settings until
        // save is called.
        ReportConfig reportConfig = new ReportConfig();
        reportConfig.setUrl(getUrl());
        reportConfig.setQueueSize(getQueueSize());
        reportConfig.setBatchSize(getFailedBatchSize());
        reportConfig.setSensorWatchMaxMillis(getSensorWatchMaxMillis());
        reportConfig.setMaxUploadAttempts(getMaxUploadAttempts());
        reportConfig.setSendAllReports(isSendAllReports());
        reportConfig.setSendExtendedReports(isSendExtendedReports());
        return reportConfig;
    }

    /**
     * Lets a caller or subclass choose the fallback ReportConfig instead of the built-in defaults.
     */
    protected PartialFailedSettings(SettingsDb settings, ReportConfig defaults) {
        this.settings = settings;
        this.defaults = defaults;
    }

    final private ReportConfig defaults;

    public void save(@NonNull ReportConfig reportConfig) {
        settings.putInt("partialFailedBatch:Integer", reportConfig.getBatchSize());
        settings.putInt("partialFailedQueue:Integer", reportConfig.getQueueSize());
        // Saving a null or empty URL makes the next getUrl return the default URL.
        settings.putString("partialFailedUrl:String", reportConfig.getUrl());
        settings.putLong("partialFailedSensorWatchMaxMillis:Long", reportConfig.getSensorWatchMaxMillis());
        settings.putBoolean("partialFailedSendAllReports:Boolean", reportConfig.isSendAllReports());
        settings.putBoolean("partialFailedSendExtendedReports:Boolean", reportConfig.isSendExtendedReports());
        settings.putInt("partialFailedMaxUploadAttempt:Integer", reportConfig.getMaxUploadAttempts());
    }
}
