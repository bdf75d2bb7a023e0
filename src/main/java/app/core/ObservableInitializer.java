/*
 * A source that exposes an Observable plus a separate initialize call.
 */
package app.core;

import io.reactivex.Observable;

public interface ObservableInitializer {
    Observable observe();
    void initialize();
}
