package app.core;

/**
 * Where a location sample came from.
 */
public enum LocationSourceType {
    Gps
}
