package com.dranenor.speedtestengine.reporting.bgreports.policy;

import app.core.Clock;
import app.core.OptionalValue;
import app.core.SignalResult;

import android.location.Location;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportDataStore;

import io.reactivex.Single;

/**
 * Time and distance rules that decide whether a background report may be created, plus access to
 * the stored last report state.
 */
public interface LocationPolicy {
    /**
     * An atomic snapshot of the current time in the wall clock and elapsed realtime clock domains.
     * <p>
     * A time in one clock domain can be recalculated in the other relative to this snapshot,
     * without getting a new reading from either clock.
     */
        class ClockSnapshot {
        /**
         * Both readings describe the same moment, so one can be converted into the other by adding
         * the same offset.
         */
        final private long wallTimeMillis;
        final private long elapsedRealtimeMillis;

        public ClockSnapshot(long wallTimeMillis, long elapsedRealtimeMillis) {
            this.wallTimeMillis = wallTimeMillis;
            this.elapsedRealtimeMillis = elapsedRealtimeMillis;
        }

        public long getElapsedRealtimeMillis() {
            return elapsedRealtimeMillis;
        }

        public long getWallTimeMillis() {
            return wallTimeMillis;
        }

        public long toElapsedRealtime(long wallTimeMillis) {
            // Example: with a snapshot of wall=1000000 and elapsed=5000, a wall time of 998000
            // maps to elapsed 3000.
            return elapsedRealtimeMillis + (wallTimeMillis - this.wallTimeMillis);
        }

        public long toWallTime(long elapsedRealtimeMillis) {
            // Inverse of toElapsedRealtime. With the same snapshot, elapsed 3000 maps to wall
            // 998000.
            return wallTimeMillis + (elapsedRealtimeMillis - this.elapsedRealtimeMillis);
        }

        /**
         * The wall clock is read first and SystemClock.elapsedRealtime() right after it.
         */
        public static ClockSnapshot now(Clock clock) {
            return new ClockSnapshot(
                    clock.getWallTimeMillis(),
                    SystemClock.elapsedRealtime());
        }
    }

    /**
     * Store the given state in the report data store.
     */
    void storeState(BGReportDataStore.LastKnownReport state);

    /**
     * Wraps LocationSource#observeResults and forwards the Single unmodified.
     */
    Single<OptionalValue<Location>> getLastKnownLocation();

    /**
     * Request a current location
     * <p>
     * A location is emitted as a successful SignalResult. Location request timeouts and
     * cancellations are emitted as an error SignalResult, all other errors error the returned
     * Single.
     *
     * @return Successful SignalResult, or an error SignalResult if the location request timed out
     * or was cancelled
     */
    Single<SignalResult> requestCurrentLocation();

    /**
     * Has the location exceeded the maximum age as defined by the policy config
     *
     * @return true iff the location is null or has exceeded the maximum allowed age
     */
    boolean isLocationRefreshRequired(ClockSnapshot clock, @Nullable Location location);

    /**
     * A policy defined minimum time from the last report
     *
     * @return true if LastKnownReport.getLastReportDate() == null or the policy min elapsed time
     * is met
     */
    Single<Boolean> isTimeAllowed(ClockSnapshot clock);

    /**
     * A policy defined minimum time and distance from the last report location, ignoring nulls.
     *
     * @return true iff @currentLocation == null, or
     * LastKnownReport.getLastLocation() == null, or
     * Min distance met, or
     * policy min elapsed time met
     */
    Single<Boolean> isDistanceAndTimeAllowed(@Nullable Location currentLocation, ClockSnapshot clock);
}
