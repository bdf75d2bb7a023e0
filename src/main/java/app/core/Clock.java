package app.core;

import android.os.SystemClock;

/**
 * The SDK's clock: wall time for what is reported, elapsed realtime for ages and timers, which
 * wall clock changes do not move.
 */
public class Clock {
    private static final Clock INSTANCE = new Clock();

    public static Clock getInstance() {
        return INSTANCE;
    }

    /** The elapsed realtime of the shared clock, for measuring durations. */
    public static long now() {
        return INSTANCE.getElapsedTimeMs();
    }

    public long getWallTimeMillis() {
        return System.currentTimeMillis();
    }

    public long getElapsedTimeMs() {
        return SystemClock.elapsedRealtime();
    }

    /** The wall time at which the elapsed realtime stood at [elapsedMillis]. */
    public long toWallTime(long elapsedMillis) {
        return getWallTimeMillis() - (getElapsedTimeMs() - elapsedMillis);
    }
}
