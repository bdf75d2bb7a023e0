/*
 * A runnable that hands one stored sample's location and source to the listener, so delivery can
 * be run on an executor.
 */
package app.core;

final class LocationDeliveryTask
        implements Runnable
{
    final CurrentLocationManager listener;
    final LocationSample location;

    LocationDeliveryTask(
        CurrentLocationManager aListener,
        LocationSample anLoc
    ) {
        listener = aListener;
        location = anLoc;
    }

    @Override
    public final void run()
    {
        listener.onLocationUpdated(location.getLocation(), location.getSource());
    }
}
