/*
 * Adapts an RxJava single observer to onSucceed and onFailure, with each error wrapped in a
 * SpectrumException.
 */
package com.velbelix.data.base;

import androidx.annotation.NonNull;

import com.velbelix.logging.SystemLog;

import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public abstract class SpectrumSingleObserver<T> extends DisposableSingleObserver<T> {

    private static final String LOG_TAG = SpectrumSingleObserver.class.getSimpleName ();

    public abstract void onFailure(SpectrumException e);

    public abstract void onSucceed(T type) throws IOException;

    @Override
    public void onError (@NonNull Throwable e) {
        SystemLog.getLogger ().d (LOG_TAG, "onError called, calling onFailure", e);
        try {
            onFailure(new SpectrumException(e));
        } catch(final Exception e2) {
            SystemLog.getLogger().e (LOG_TAG, "Exception thrown from onFailure", e2);
            throw e2;
        }
    }

    @Override
    public void onSuccess (@NotNull T t) {
        try {
            onSucceed (t);
        } catch (final Exception e) {
            SystemLog.getLogger ().e (LOG_TAG, "Exception thrown from onSucceed", e);
            onError (e);
        }
    }

}
