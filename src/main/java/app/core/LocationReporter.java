/*
 * Produces an optional JSON form of the last known location, gated on location permission. Without
 * permission it emits an empty OptionalValue at once. With permission it maps the LocationSource's
 * last location through a LocationToJson built from the locationStore clock.
 */
package app.core;

import android.annotation.SuppressLint;
import android.location.Location;

import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationSource;

import io.reactivex.Single;

public class LocationReporter {
    private final LocationSource reportingPolicy;
    private final Clock locationStore;
    private final PermissionSource permissionPolicy;

    public LocationReporter(LocationSource reportingPolicy, Clock locationStore,
            PermissionSource permissionPolicy) {
        this.locationStore = locationStore;
        this.permissionPolicy = permissionPolicy;
        this.reportingPolicy = reportingPolicy;
    }

    /**
     * Returns the last location if location permission is granted.
     * Empty if no location is permitted to be read.
     */
    @SuppressLint("MissingPermission") // We check permission
    public Single<OptionalValue> getLocationIfEnabled() {
       // The permission source is cast to LocationPermissionChecker, so a PermissionSource of any
       // other type throws ClassCastException here.
       if (!((LocationPermissionChecker) permissionPolicy).hasLocationPermission()) {
            return Single.just(OptionalValue.empty());
        }

        return reportingPolicy.lastLocation()
                .map(this::attachLocation);
    }

    /**
     * An absent location reaches toJson as null. The result is wrapped with ofNullable, so a null
     * JSON result becomes an empty value.
     */
    private OptionalValue attachLocation(OptionalValue optLocation) {
        Location location = (Location) optLocation.getOrNull();
        return OptionalValue.ofNullable(new LocationToJson(locationStore).toJson(location));
    }
}
