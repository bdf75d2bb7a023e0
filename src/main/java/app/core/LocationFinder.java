/*
 * Picks a last-known Location once location permission is granted: it tries the best enabled fine
 * provider, then the best enabled coarse one, taking the first fix under an hour old, and
 * otherwise folds every provider's fix through Locations.pickBetter. isBetterLocation separately
 * decides whether a candidate beats a current fix.
 */
package app.core;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import java.util.Date;

final class LocationFinder {
    private final LocationManager locationManager;
    private final PermissionSource permissionGate;

    final android.location.Location bestLocation() {
        // Without permission no provider is queried and the result is null.
        if (!((PermissionChecker) permissionGate).hasLocationPermission()) return null;
        android.location.Location loc = null;

        LocationManager mgr = this.locationManager;
        Criteria fa = new Criteria();
        fa.setAccuracy(Criteria.ACCURACY_FINE);
        String fine = mgr.getBestProvider(fa, true);
        if (fine != null) {
            loc = this.locationManager.getLastKnownLocation(fine);
            if (isRecent(loc)) return loc;
        }

        LocationManager mgr2 = this.locationManager;
        Criteria ca = new Criteria();
        ca.setAccuracy(Criteria.ACCURACY_COARSE);
        String coarse = mgr2.getBestProvider(ca, true);
        if (coarse != null) {
            loc = this.locationManager.getLastKnownLocation(coarse);
            if (isRecent(loc)) return loc;
        }

        // loc may already hold a stale fine or coarse fix, which enters the fold as the starting
        // value.
        for (String provider : this.locationManager.getAllProviders()) {
            if (provider == null) continue;
            android.location.Location candidate = this.locationManager.getLastKnownLocation(provider);
            loc = Locations.pickBetter(loc, candidate);
        }

        return loc;
    }

    final boolean isBetterLocation(android.location.Location location, android.location.Location candidate, LocationSourceType candidateSource) {
        if (candidate == null) return false;
        // Any one rule suffices: no current fix, a current fix from provider "dranenor", a
        // candidate adding altitude the current fix lacks, or a GPS source.
        return location == null
                || "dranenor".equals(location.getProvider())
                || (!location.hasAltitude() && candidate.hasAltitude())
                || candidateSource == LocationSourceType.Gps;
    }

    LocationFinder(final LocationManager locationManager, final PermissionSource permissionGate) {
        this.locationManager = locationManager;
        this.permissionGate = permissionGate;
    }

    // A fix counts as recent when it is less than one hour old.
    private boolean isRecent(final Location location) {
        if (location == null) return false;
        long now = new Date().getTime();
        int maxAgeMs = 3_600_000;
        // E.g. a fix 59 minutes old passes; one exactly 60 minutes old fails because the sum must
        // exceed now.
        return location.getTime() + maxAgeMs > now;
    }
}
