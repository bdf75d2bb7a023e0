/*
 * Immutable pairing of a Location with its LocationSourceType; empty() holds null in both.
 */
package app.core;

import android.location.Location;

public final class LocationSample {
    private final Location location;
    private final LocationSourceType source;

    public LocationSample(Location location, LocationSourceType source) {
        this.location = location;
        this.source = source;
    }

    public static LocationSample empty() {
        return new LocationSample(null, null);
    }

    public final LocationSample copy() {
        // The Location copy constructor makes a separate object, so setters on one sample's
        // Location leave the copy untouched; the source value is shared.
        Location locationCopy = (this.location == null) ? null : new Location(this.location);
        return new LocationSample(locationCopy, this.source);
    }

    public final Location getLocation() {
        return this.location;
    }

    public final LocationSourceType getSource() {
        return this.source;
    }
}
