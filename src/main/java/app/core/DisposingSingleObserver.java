/*
 * A single observer that stores its subscription and disposes it when the source succeeds or
 * fails.
 */
package app.core;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

final class DisposingSingleObserver
    implements SingleObserver
{
    /**
     * Fixed to false, so onError only disposes and never reports.
     */
    final boolean logErrors = false;
    /**
     * Set in onSubscribe and dereferenced by onSuccess and onError, so onSubscribe must arrive
     * before either terminal callback.
     */
    private final AtomicReference disposableRef;

    DisposingSingleObserver()
    {
        disposableRef = new AtomicReference();
    }

    @Override
    public final void onError(Throwable throwable)
    {
        Disposable disposable = (Disposable) disposableRef.get();
        disposable.dispose();

        if (logErrors)
        {
            ErrorReporter.report(throwable);
        }
    }

    @Override
    public final void onSubscribe(Disposable newDisposable)
    {
        disposableRef.set(newDisposable);
    }

    @Override
    public final void onSuccess(Object t)
    {
        Disposable disposable = (Disposable) disposableRef.get();
        disposable.dispose();
    }
}
