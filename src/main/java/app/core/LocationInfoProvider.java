package app.core;

/**
 * The report's location provider, fed by the current location manager and refreshing it with
 * better fixes it finds.
 */
public class LocationInfoProvider extends LocationProvider {
    public LocationInfoProvider(CurrentLocationManager manager) {
        super(manager.executor, manager.finder);
        manager.register(this);
    }
}
