/*
 * Factory for the two disposing observers. The completable one reports errors when asked to, and
 * the single one never does.
 */
package app.core;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;

public abstract class Observers
{
    public static CompletableObserver completableObserver(boolean logErrors)
    {
        return new DisposingCompletableObserver(logErrors);
    }

    public static SingleObserver singleObserver()
    {
        return new DisposingSingleObserver();
    }
}
