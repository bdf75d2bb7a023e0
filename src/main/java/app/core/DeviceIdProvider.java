package app.core;

/**
 * The id a report gives the device.
 */
public interface DeviceIdProvider {
    String getDeviceId();
}
