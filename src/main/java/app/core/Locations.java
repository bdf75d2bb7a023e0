package app.core;

import android.location.Location;

/**
 * Chooses between two fixes: a fix more than two minutes newer wins, otherwise the more accurate
 * one (the first on a tie). A null fix never wins over a present one.
 */
public final class Locations {
    private static final long NEWER_MS = 2 * 60 * 1000;

    private Locations() {}

    public static Location pickBetter(Location first, Location second) {
        if (first == null) return second;
        if (second == null) return first;
        long age = second.getTime() - first.getTime();
        if (age > NEWER_MS) return second;
        if (age < -NEWER_MS) return first;
        if (second.hasAccuracy() && (!first.hasAccuracy() || second.getAccuracy() < first.getAccuracy())) {
            return second;
        }
        return first;
    }
}
