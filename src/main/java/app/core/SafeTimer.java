/*
 * A cancellable timer entry held in a SafeTimerQueue. registerAsync and cancel both move onto the
 * queue's scheduler to enqueue or remove the entry, so the queue is changed only there. The
 * AtomicBoolean lets onTimerFired see a cancel at once, even before the removal task has run. On a
 * fire that is not cancelled, the action is handed to the supplied executor.
 */
package app.core;

import io.reactivex.Completable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

final class SafeTimer implements Cancellable {
    private final Executor executor;
    final SafeTimerQueue owner;
    private final AtomicBoolean cancelled;
    private final long timeoutMillis;
    private final Runnable action;

    public SafeTimer(SafeTimerQueue owner, long timeoutMillis, Executor executor, Runnable action) {
        this.owner = owner;
        this.cancelled = new AtomicBoolean(false);
        this.timeoutMillis = timeoutMillis;
        this.executor = executor;
        this.action = action;
    }

    /**
     * Returns Void only so the method fits Completable.fromCallable; the null result is discarded.
     */
    private Void registerOnOwner() {
        this.owner.enqueue(this);
        return null;
    }

    @Override
    public final void cancel() {
        // The flag is set before removal is scheduled, so a fire that races with the pending
        // removal still skips the action.
        this.cancelled.set(true);
        SafeTimerQueue safeTimerQueue = this.owner;
        Completable.fromCallable(() -> this.notifyCancelledOnOwner()).subscribeOn(safeTimerQueue.scheduler).subscribe();
    }

    public final void registerAsync() {
        Completable.fromCallable(() -> this.registerOnOwner()).subscribeOn(this.owner.scheduler).subscribe();
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    private Void notifyCancelledOnOwner() {
        this.owner.remove(this);
        return null;
    }

    public final void onTimerFired(int reason) {
        Timber.v("Safe timer fired reason=%s", Integer.valueOf(reason));
        // This is checked again at fire time because removal from the queue happens asynchronously
        // and may not have run yet.
        if (this.cancelled.get()) {
            return;
        }
        // The action runs on the executor, not on the thread that reported the fire.
        this.executor.execute(this.action);
    }
}
