package com.dranenor.speedtestengine.reporting.bgreports;

import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * The background report settings: whether reporting is on, which triggers start a report, the
 * job periods and keep-alives, and the time and distance limits the create policy checks.
 */
public class BGReportConfig extends BGReportJobRequest {
    private String tag = "bgreport";
    private boolean reportingEnabled;
    private boolean signalTestingEnabled;
    private boolean connectDisabled;
    private TreeSet<String> triggers = new TreeSet<>();
    private int timerCount;
    private long reportSubmitServiceKeepAliveMs = TimeUnit.SECONDS.toMillis(30);
    private long reportCollectionServiceKeepAliveMs = TimeUnit.SECONDS.toMillis(30);
    private long maxSampleFrequencyMs = TimeUnit.MINUTES.toMillis(15);
    private long maxLocationAgeMs = TimeUnit.MINUTES.toMillis(5);
    private long maxLocationAgeTimerMs = TimeUnit.MINUTES.toMillis(5);
    private float minSampleDistance = 100f;
    private long locationRequestTimeoutMs = TimeUnit.SECONDS.toMillis(30);
    private int locationRequestPriority;
    private long maxSampleAgeMs = TimeUnit.HOURS.toMillis(1);

    public static BGReportConfig create() {
        return new BGReportConfig();
    }

    public BGReportConfig copy() {
        BGReportConfig copy = new BGReportConfig();
        copy.setPersisted(isPersisted());
        copy.reportCollectionServiceIntervalMs = reportCollectionServiceIntervalMs;
        copy.reportSubmitServiceIntervalMs = reportSubmitServiceIntervalMs;
        copy.tag = tag;
        copy.reportingEnabled = reportingEnabled;
        copy.signalTestingEnabled = signalTestingEnabled;
        copy.connectDisabled = connectDisabled;
        copy.triggers = new TreeSet<>(triggers);
        copy.timerCount = timerCount;
        copy.reportSubmitServiceKeepAliveMs = reportSubmitServiceKeepAliveMs;
        copy.reportCollectionServiceKeepAliveMs = reportCollectionServiceKeepAliveMs;
        copy.maxSampleFrequencyMs = maxSampleFrequencyMs;
        copy.maxLocationAgeMs = maxLocationAgeMs;
        copy.maxLocationAgeTimerMs = maxLocationAgeTimerMs;
        copy.minSampleDistance = minSampleDistance;
        copy.locationRequestTimeoutMs = locationRequestTimeoutMs;
        copy.locationRequestPriority = locationRequestPriority;
        copy.maxSampleAgeMs = maxSampleAgeMs;
        return copy;
    }

    /** Starts the timer count of a newly committed config from zero. */
    public void commit() {
        timerCount = 0;
    }

    public String getTag() { return tag; }

    public boolean isEnabled() { return reportingEnabled; }
    public boolean isReportingEnabled() { return reportingEnabled; }
    public void setReportingEnabled(boolean enabled) { reportingEnabled = enabled; }
    public void setSignalTestingEnabled(boolean enabled) { signalTestingEnabled = enabled; }
    public boolean isConnectDisabled() { return connectDisabled; }

    public boolean hasTrigger(String trigger) { return triggers.contains(trigger); }
    public boolean isEnabled(String trigger) { return hasTrigger(trigger); }

    public void enableTrigger(String trigger, boolean enabled) {
        if (enabled) {
            triggers.add(trigger);
        } else {
            triggers.remove(trigger);
        }
    }

    public void setTimerCount(int count) { timerCount = count; }
    public int getNextTimerCount() { return timerCount + 1; }

    /** Keep-alive of the report collection job. */
    public long keepAlivePeriod() { return reportCollectionServiceKeepAliveMs; }
    /** Keep-alive of the upload job. */
    public long keepAliveDuration() { return reportSubmitServiceKeepAliveMs; }
    public void setReportSubmitServiceKeepAliveMs(long value) { reportSubmitServiceKeepAliveMs = value; }
    public void setReportCollectionServiceKeepAliveMs(long value) { reportCollectionServiceKeepAliveMs = value; }

    public long getAllowableWindowMs() { return reportCollectionServiceIntervalMs; }
    public long getIntervalMs() { return reportCollectionServiceIntervalMs; }

    public void setMaxSampleFrequencyMs(long value) { maxSampleFrequencyMs = value; }
    public long getMinReportIntervalMillis() { return maxSampleFrequencyMs; }
    public void setMaxLocationAgeMs(long value) { maxLocationAgeMs = value; }
    public long getMaxLocationAgeMillis() { return maxLocationAgeMs; }
    /** The maximum location age of a report that the interval timer starts. */
    public void setMaxLocationAgeTimerMs(long value) { maxLocationAgeTimerMs = value; }
    public long getMaxLocationAgeTimerMillis() { return maxLocationAgeTimerMs; }
    public void setMinSampleDistance(float value) { minSampleDistance = value; }
    public float getMinDistance() { return minSampleDistance; }
    public float getMinDistanceMeters() { return minSampleDistance; }
    public void setLocationRequestTimeoutMs(long value) { locationRequestTimeoutMs = value; }
    public long getLocationRequestTimeoutMs() { return locationRequestTimeoutMs; }
    public void setLocationRequestPriority(int value) { locationRequestPriority = value; }
    public int getLocationRequestPriority() { return locationRequestPriority; }
    public void setMaxSampleAgeMs(long value) { maxSampleAgeMs = value; }
    /** Within the minimum distance of the last report, a new one waits this long. */
    public long getCloseReportMinTimeMillis() { return maxSampleAgeMs; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BGReportConfig)) return false;
        BGReportConfig that = (BGReportConfig) o;
        return isPersisted() == that.isPersisted()
                && reportCollectionServiceIntervalMs == that.reportCollectionServiceIntervalMs
                && reportSubmitServiceIntervalMs == that.reportSubmitServiceIntervalMs
                && tag.equals(that.tag)
                && reportingEnabled == that.reportingEnabled
                && signalTestingEnabled == that.signalTestingEnabled
                && connectDisabled == that.connectDisabled
                && triggers.equals(that.triggers)
                && timerCount == that.timerCount
                && reportSubmitServiceKeepAliveMs == that.reportSubmitServiceKeepAliveMs
                && reportCollectionServiceKeepAliveMs == that.reportCollectionServiceKeepAliveMs
                && maxSampleFrequencyMs == that.maxSampleFrequencyMs
                && maxLocationAgeMs == that.maxLocationAgeMs
                && maxLocationAgeTimerMs == that.maxLocationAgeTimerMs
                && minSampleDistance == that.minSampleDistance
                && locationRequestTimeoutMs == that.locationRequestTimeoutMs
                && locationRequestPriority == that.locationRequestPriority
                && maxSampleAgeMs == that.maxSampleAgeMs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, reportingEnabled, triggers, timerCount, maxSampleFrequencyMs,
                reportCollectionServiceIntervalMs, reportSubmitServiceIntervalMs);
    }
}
