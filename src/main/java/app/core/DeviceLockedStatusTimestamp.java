package app.core;

/**
 * When the device's locked status was last seen to change.
 */
public interface DeviceLockedStatusTimestamp {}
