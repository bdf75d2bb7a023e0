/*
 * Holds three clock readings captured for a summary: a wall-clock Date, elapsed realtime in
 * nanoseconds and uptime in milliseconds, exposed through the TimestampReport getters. Only the
 * Date is required. Equality and hashing cover all three values and accept any TimestampReport, so
 * a report from another subclass with the same readings compares equal.
 */
package com.dranenor.speedtestengine.reporting.models;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Wall-clock timestamp, elapsed realtime and uptime of a summary report.
 */
abstract class TimeSummaryReport extends TimestampReport {

    /**
     * The Date is kept and returned by reference without copying. Changing the passed Date after
     * construction therefore changes this report, its equality and its hash.
     */
    private final Date timestamp;

    private final long elapsedRealtimeNanos;

    private final long uptimeMillis;


    TimeSummaryReport(
            Date timestamp,
            long elapsedRealtimeNanos,
            long uptimeMillis) {
        // Only the Date is checked. The two longs are primitives, so zero or negative readings are
        // accepted unchanged.
        if (timestamp == null) {
            throw new NullPointerException("Null timestamp");
        }
        this.timestamp = timestamp;
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    @NonNull
    public Date getDate() {
        return timestamp;
    }

    @Override
    public long getElapsedRealtimeNanos() {
        return elapsedRealtimeNanos;
    }

    @Override
    public long getUptimeMillis() {
        return uptimeMillis;
    }

    @Override
    public String toString() {
        return "TimeSummaryReport{"
                + "timestamp=" + timestamp
                + ", elapsedRealtimeNanos=" + elapsedRealtimeNanos
                + ", uptimeMillis=" + uptimeMillis
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the TimestampReport getters rather than fields, so equality holds
        // across implementations.
        if (o instanceof TimestampReport) {
            TimestampReport that = (TimestampReport) o;
            return (this.timestamp.equals(that.getDate()))
                    && (this.elapsedRealtimeNanos == that.getElapsedRealtimeNanos())
                    && (this.uptimeMillis == that.getUptimeMillis());
        }
        return false;
    }


    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= timestamp.hashCode();
        h$ *= 1000003;
        // The compound assignment folds the 64-bit value into the int hash: high 32 bits XOR low
        // bits, narrowed to int. For example, 0x1_0000_0001 folds to 1 ^ 1 = 0.
        h$ ^= (elapsedRealtimeNanos >>> 32) ^ elapsedRealtimeNanos;
        h$ *= 1000003;
        h$ ^= (uptimeMillis >>> 32) ^ uptimeMillis;
        return h$;
    }

}
