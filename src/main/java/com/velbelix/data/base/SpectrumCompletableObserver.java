/*
 * Adapts an RxJava completable observer to two abstract callbacks: completion goes to
 * onCompletion, and any error is wrapped in a SpectrumException and given to onFailure. Both entry
 * points are final; an exception thrown by either callback is logged and rethrown.
 */
package com.velbelix.data.base;

import com.velbelix.logging.SystemLog;

import io.reactivex.observers.DisposableCompletableObserver;

public abstract class SpectrumCompletableObserver extends DisposableCompletableObserver {

    private static final String LOG_TAG = SpectrumSingleObserver.class.getSimpleName ();
    public abstract void onFailure (SpectrumException e);
    public abstract void onCompletion();

    @Override
    public final void onComplete () {
        try {
            onCompletion();
        } catch (final Exception e) {
            SystemLog.getLogger ().e (LOG_TAG, "Exception thrown from onCompletion call", e);
            // Rethrows after logging so the failure still propagates to the caller.
            throw e;
        }
    }

    @Override
    public final void onError (final Throwable t) {
        SystemLog.getLogger ().d (LOG_TAG, "onError called, calling onFailure", t);
        try {
            onFailure(new SpectrumException (t));
        } catch(final Exception e) {
            SystemLog.getLogger ().e (LOG_TAG, "Exception thrown from onFailure call", e);
            throw e;
        }
    }
}
