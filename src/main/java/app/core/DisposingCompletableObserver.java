/*
 * A completable observer that keeps the subscription handed to onSubscribe and disposes it once
 * the source completes or fails. It also reports the failure when logErrors was set at
 * construction.
 */
package app.core;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

final class DisposingCompletableObserver
        implements CompletableObserver
{
    final boolean logErrors;
    /**
     * Filled by onSubscribe and read by both terminal callbacks. If onSubscribe has not run first,
     * get() returns null and dispose throws NullPointerException.
     */
    private final AtomicReference disposableRef;

    DisposingCompletableObserver(boolean logErrors)
    {
        this.logErrors = logErrors;
        disposableRef = new AtomicReference();
    }

    @Override
    public final void onComplete()
    {
        Disposable disposable = (Disposable) disposableRef.get();
        disposable.dispose();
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
}
