package app.core;

import io.reactivex.Observable;

/**
 * Publishes the process state.
 */
public interface ProcessStateMonitor {
    Observable<ProcessState> observe();
}
