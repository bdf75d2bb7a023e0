/*
 * Adapts an RxJava observer: each item goes to onEvent, an error is wrapped in a SpectrumException
 * for onFailure, and completion is only logged. Exceptions thrown by either callback are logged
 * and then rethrown unchanged.
 */
package com.velbelix.data.base;

import com.velbelix.logging.SystemLog;

import io.reactivex.observers.DisposableObserver;

public abstract class SpectrumObserver<T> extends DisposableObserver<T> {

    private static final String LOG_TAG = SpectrumObserver.class.getSimpleName ();
    public abstract void onEvent(T type);
    public abstract void onFailure (SpectrumException e);

    /**
     * Final, so subclasses get no completion hook beyond this log line.
     */
    @Override
    public final void onComplete () {
        SystemLog.getLogger ().d (LOG_TAG, "onCompleted called");
    }

    @Override
    public void onError (final Throwable t) {
        SystemLog.getLogger ().d (LOG_TAG, "onError called, calling onFailure");
        try {
            onFailure(new SpectrumException (t));
        } catch(final Exception e) {
            SystemLog.getLogger ().e (LOG_TAG, "Exception thrown from onFailure call", e);
            throw e;
        }
    }

    @Override
    public void onNext (T t) {
        try {
            onEvent(t);
        } catch (final Exception e) {
            SystemLog.getLogger().e (LOG_TAG, "Exception thrown from onEvent call", e);
            throw e;
        }
    }
}
