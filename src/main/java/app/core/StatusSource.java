/*
 * Source of change events as an Observable, with stop to end observation.
 */
package app.core;

import io.reactivex.Observable;

public interface StatusSource {
    Observable observeChanges();
    void stop();
}
