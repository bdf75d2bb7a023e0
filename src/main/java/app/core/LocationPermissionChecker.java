package app.core;

/**
 * Whether a location may be read.
 */
public interface LocationPermissionChecker {
    boolean hasLocationPermission();
}
