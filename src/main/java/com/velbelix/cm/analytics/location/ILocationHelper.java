package com.velbelix.cm.analytics.location;

import android.location.Location;

import androidx.annotation.Nullable;

/**
 * Gives the SDK the device's location: the last known fix, and updates that are reported as
 * LocationUpdate events.
 */
public interface ILocationHelper {
    @Nullable
    Location getLastKnownLocation();

    /** Starts getting a fresh fix, if none is being got already. */
    void updateLocation();

    void requestLocationUpdates();

    void stopLocationUpdates();
}
