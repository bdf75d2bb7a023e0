package app.core;

/**
 * The permission view that report and location code hold: whether location may be read.
 */
public interface LocationPermissionProvider extends PermissionsProvider {
    boolean hasLocationPermission();
}
