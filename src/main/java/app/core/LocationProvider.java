/*
 * getLocation compares the stored sample with the finder's best location and stores the candidate
 * only when the finder judges it better. It then posts a copy to the registered listener through
 * the executor. The stored sample is guarded by this object's monitor, and the listener lives in
 * an atomic reference set through setListener. Every return path of getLocation hands out a copy
 * rather than the stored sample.
 */
package app.core;

import android.location.Location;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/** Keeps the last known location sample and replaces it when the finder offers a better one. */
public class LocationProvider
{
    private final AtomicReference listenerRef;
    private final Executor executor;
    private LocationSample lastLocation;
    private final LocationFinder locationSource;

    public LocationProvider(Executor executor, LocationFinder source)
    {
        listenerRef = new AtomicReference();
        this.executor = executor;
        locationSource = source;
        lastLocation = LocationSample.empty();
    }

    public final LocationSample getLocation()
    {
        LocationSample updateRequest;
        synchronized (this) {
            updateRequest = lastLocation;
        }
        Location workingLocation = updateRequest.getLocation();

        LocationSample backup;
        LocationFinder locationSource = this.locationSource;

        Location locationStub = locationSource.bestLocation();
        // pickBetter is checked by reference. If it returns the stored location object itself, the
        // stored sample wins and a copy is returned without consulting isBetterLocation.
        if (Locations.pickBetter(workingLocation, locationStub) == workingLocation) {
            return updateRequest.copy();
        }
        if (null == locationStub) {
            backup = new LocationSample(null, null);
        } else {
            // A fresh candidate is copied and always labelled Gps, whichever provider produced it.
            LocationSourceType pl = LocationSourceType.Gps;
            backup = new LocationSample(new Location(locationStub), pl);
        }

        locationSource = this.locationSource;

        // The monitor is not held between the initial read and this check, so the decision is made
        // against the snapshot taken at the start.
        boolean betterLocAvailable = locationSource.isBetterLocation(workingLocation, backup.getLocation(), backup.getSource());

        if (!betterLocAvailable) return updateRequest.copy();

        synchronized (this) {
            this.lastLocation = backup;
        }

        CurrentLocationManager backgroundListener = (CurrentLocationManager)
                listenerRef.get();

        // Notify the listener on the executor with its own copy.
        if (null != backgroundListener) {
            LocationSample passBounds = backup.copy();

            executor.execute(new LocationDeliveryTask(backgroundListener, passBounds));
        }

        return backup.copy();
    }

    /**
     * Stores the given sample itself rather than a copy, under the same monitor that getLocation
     * uses.
     */
    final synchronized void setLastLocation(LocationSample locationSample)
    {
        lastLocation = locationSample;
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, because getLocation skips a
     * null listener.
     */
    final void setListener(CurrentLocationManager current) {
        listenerRef.set(current);
    }
}
