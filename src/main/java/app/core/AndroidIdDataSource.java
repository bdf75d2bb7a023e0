package app.core;

/**
 * Source of the device's ANDROID_ID.
 */
public interface AndroidIdDataSource {}
