/*
 * Adapts an RxJava DisposableObserver so subclasses handle values only through onEvent, which
 * onNext calls and guards by logging then rethrowing any exception. Completion and error signals
 * are final and only logged.
 */
package com.velbelix.util;

import androidx.annotation.NonNull;

import com.velbelix.logging.SystemLog;

import io.reactivex.observers.DisposableObserver;

public abstract class SpectrumPresentationObserver<T> extends DisposableObserver<T> {
    private static final String LOG_TAG = SpectrumPresentationObserver.class.getSimpleName();

    public abstract void onEvent(@NonNull T event);

    @Override
    public final void onComplete() {
        // Being final, subclasses cannot react to completion; a finished stream only produces this
        // log entry.
        SystemLog.getLogger().e(LOG_TAG, "onCompleted() called, should never be called for SpectrumPresentationObserver");
    }

    @Override
    public final void onError(@NonNull Throwable e) {
        SystemLog.getLogger().e(LOG_TAG, "onError() called, should never be called for SpectrumPresentationObserver");
    }

    @Override
    public final void onNext(@NonNull T value) {
        try {
            onEvent(value);
        } catch (Exception e) {
            // Log, then rethrow so the failure is not swallowed
            SystemLog.getLogger().e(LOG_TAG, "Exception thrown from onEvent call", e);
            throw e;
        }
    }
}
