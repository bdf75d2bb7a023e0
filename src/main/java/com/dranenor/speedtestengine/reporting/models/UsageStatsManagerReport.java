/*
 * Pairs the class name of a usage stats manager with an app standby bucket number, serializing the
 * name under "class". The constructor requires the name. Equality and hashing cover both fields
 * and accept any AppStandbyBucketReport, so reports from different implementations with matching
 * values compare equal.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

abstract class UsageStatsManagerReport extends AppStandbyBucketReport {

    private final String managerClassName;

    /**
     * Stored exactly as passed. No range or known-bucket check is applied.
     */
    private final int appStandbyBucket;

    UsageStatsManagerReport(
            String managerClassName,
            int appStandbyBucket) {
        if (managerClassName == null) {
            throw new NullPointerException("Null managerClassName");
        }
        this.managerClassName = managerClassName;
        this.appStandbyBucket = appStandbyBucket;
    }

    @Override
    public int getAppStandbyBucket() {
        return appStandbyBucket;
    }

    /**
     * Declared non-null, which the constructor's null check guarantees.
     */
    @SerializedName("class")
    @Override
    @NonNull
    public String getClassName() {
        return managerClassName;
    }

    @Override
    public String toString() {
        return "UsageStatsManagerReport{"
                + "managerClassName=" + managerClassName
                + ", appStandbyBucket=" + appStandbyBucket
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Reads the other side through its getters, so any AppStandbyBucketReport with the same
        // name and bucket is equal.
        if (o instanceof AppStandbyBucketReport) {
            AppStandbyBucketReport that = (AppStandbyBucketReport) o;
            return (this.managerClassName.equals(that.getClassName()))
                    && (this.appStandbyBucket == that.getAppStandbyBucket());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= managerClassName.hashCode();
        h$ *= 1000003;
        // The int bucket is XORed in directly with no folding, because it already fits the hash
        // width.
        h$ ^= appStandbyBucket;
        return h$;
    }

}
