package app.core;

import io.reactivex.Observable;

/**
 * Publishes the permissions whose grant changed.
 */
public interface PermissionsStateProvider {
    Observable<PermissionsUpdate> observePermissionsStateChanges();
}
