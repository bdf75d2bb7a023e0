package app.core;

import io.reactivex.Completable;

/**
 * Answers permission questions and re-reads the grants on request.
 */
public interface PermissionChecker {
    boolean hasLocationPermission();

    boolean isPermissionGranted(String permission);

    /** Re-reads the grants and publishes those that changed. */
    Completable notifyChangesAsync();
}
