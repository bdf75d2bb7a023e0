package app.core;

/**
 * The permission view that report and location code hold: whether location may be read.
 */
public interface Marker extends PermissionsProvider {
    boolean hasLocationPermission();
}
