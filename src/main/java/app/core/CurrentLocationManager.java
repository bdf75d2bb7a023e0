package app.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Holds the current location: fixes pushed by the device-info code (updateLocation) go to every
 * location provider built on this manager; better fixes a provider finds come back through
 * onLocationUpdated on the given executor.
 */
public class CurrentLocationManager {
    final Executor executor;
    final LocationFinder finder;
    private final List<LocationProvider> providers = new CopyOnWriteArrayList<>();

    public CurrentLocationManager(Context context, Executor executor, PermissionSource permissionSource) {
        this.executor = executor;
        this.finder = new LocationFinder(
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE), permissionSource);
    }

    public void updateLocation(Location location, LocationSourceType source) {
        LocationSample sample = new LocationSample(location, source);
        for (LocationProvider provider : providers) {
            provider.setLastLocation(sample.copy());
        }
    }

    /** A provider found a better fix: every provider of this manager takes it. */
    public void onLocationUpdated(Location location, LocationSourceType source) {
        updateLocation(location, source);
    }

    void register(LocationProvider provider) {
        providers.add(provider);
        provider.setListener(this);
    }
}
