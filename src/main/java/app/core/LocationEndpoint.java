package app.core;

import android.location.Location;

import com.dranenor.speedtestengine.reporting.bgreports.BGReportConfig;
import com.dranenor.speedtestengine.reporting.bgreports.policy.UpdateCurrentLocation;

import io.reactivex.Single;

/**
 * The background reports' location source: the last known location, and a current location
 * requested as the report config says.
 */
public class LocationEndpoint implements LocationSource {
    private final LastKnownLocationProvider lastKnownLocation;
    private final UpdateCurrentLocation currentLocation;
    private final UpdateLocationConfigTransformer transformer;

    public LocationEndpoint(LastKnownLocationProvider lastKnownLocation, UpdateCurrentLocation currentLocation,
            UpdateLocationConfigTransformer transformer) {
        this.lastKnownLocation = lastKnownLocation;
        this.currentLocation = currentLocation;
        this.transformer = transformer;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Single<OptionalValue<Location>> observeResults() {
        return (Single) lastKnownLocation.getLocation();
    }

    @Override
    public Single<Location> observeLocation(BGReportConfig config) {
        return currentLocation.requestLocation(transformer.transform(config));
    }
}
