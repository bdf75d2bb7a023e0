/*
 * Holds timers sorted by absolute deadline on the clock's elapsed time and keeps one Handler
 * callback posted for the earliest. schedule creates and registers a SafeTimer; timers join the
 * queue through enqueue, dispatchExpired fires due ones with reason 0 and re-arms, and remove
 * drops one. Entering the paused or CACHED state flushes the whole queue with reason 1 or 2. The
 * public constructor uses the main looper and main-thread scheduler.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import timber.log.Timber;

public final class SafeTimerQueue {
    private final Clock clock;
    private final IdleMonitor dispatcher;
    private final Handler handler;
    private final ProcessStateMonitor source;
    final Scheduler scheduler;
    private boolean paused = false;
    private boolean cached = false;

    /**
     * Kept sorted by ascending timeout, so only the head is checked for the next deadline.
     */
    private final LinkedList<SafeTimer> queue = new LinkedList();
    private ScheduledCallback pendingTimer;

    private static int compareTasks(final SafeTimer left, final SafeTimer right) {
        return Long.compare(left.getTimeoutMillis(), right.getTimeoutMillis());
    }

    private void cancelTimer() {
        ScheduledCallback timer = this.pendingTimer;
        this.pendingTimer = null;
        if (timer == null) {
            return;
        }
        handler.removeCallbacks(timer);
    }

    // Timers added while paused or cached fire immediately with reason 1 or 2.
    protected final void enqueue(final SafeTimer timer) {
        if (timer.isCancelled()) {
            return;
        }
        if (this.paused) {
            timer.onTimerFired(1);
        } else if (this.cached) {
            timer.onTimerFired(2);
        } else if (!timer.isCancelled()) {
            this.queue.add(timer);
            // Collections.sort is stable, so equal timeouts keep insertion order.
            Collections.sort(this.queue, (a, b) -> compareTasks(a, b));
            this.scheduleNext();
        }
    }

    private void dispatchAll(final int reason) {
        // Firing a copy after the queue and callback are cleared lets a timer's callback call
        // enqueue or remove without disturbing this loop.
        List<SafeTimer> tasks = new LinkedList<>(this.queue);
        this.queue.clear();
        this.cancelTimer();
        for (SafeTimer task : tasks) {
            task.onTimerFired(reason);
        }
    }

    protected final void onNetworkStateChanged(final ProcessState state) {
        // Only transitions act: entering CACHED flushes with reason 2, leaving it just clears the
        // flag.
        boolean isCached = state == ProcessState.CACHED;
        if (isCached == this.cached) {
            return;
        }
        this.cached = isCached;
        if (!this.cached) return;
        this.dispatchAll(2);
    }

    protected final void setPaused(final Boolean paused) {
        // Unboxing makes a null argument throw NullPointerException; only entering pause flushes,
        // with reason 1.
        if (paused == this.paused) {
            return;
        }
        this.paused = paused;
        if (!this.paused) return;
        this.dispatchAll(1);
    }

    protected final void dispatchExpired() {
        // Cleared first since this callback has already run; a stale scheduled time could make
        // scheduleNext skip posting.
        this.pendingTimer = null;
        long nowMs = this.clock.getElapsedTimeMs();
        List<SafeTimer> expired = new ArrayList<>();
        Iterator<SafeTimer> it = this.queue.iterator();
        while (it.hasNext()) {
            SafeTimer timer = it.next();
            // The sort lets the first not-yet-due timer end the scan; a timeout equal to now
            // counts as due.
            if (timer.getTimeoutMillis() > nowMs) break;
            it.remove();
            expired.add(timer);
        }
        for (SafeTimer task : expired) {
            task.onTimerFired(0);
        }
        this.scheduleNext();
    }

    public final void subscribe() {
        // Nothing from the monitors reaches the queue until this runs; each call adds further
        // subscriptions.
        this.dispatcher.observe().observeOn(this.scheduler).subscribeWith(new BooleanSubscriber(this));
        ProcessStateMonitor stateSource = this.source;
        if (stateSource != null) {
            stateSource.observe().observeOn(this.scheduler).subscribeWith(new ProcessStateSubscriber(this));
        }
    }

    public SafeTimerQueue(final Clock clock, final IdleMonitor idleMonitor) {
        this(clock, idleMonitor, new Handler(Looper.getMainLooper()));
    }

    public final Cancellable schedule(final long delayMs, final Executor executor, final Runnable runnable) {
        // E.g. clock at 10000 ms and delayMs 500 give a deadline of 10500.
        long timeoutMs = this.clock.getElapsedTimeMs() + delayMs;
        SafeTimer timer = new SafeTimer(this, timeoutMs, executor, runnable);
        timer.registerAsync();
        return timer;
    }

    protected final void remove(final SafeTimer timer) {
        // If the removed timer was the head, the posted callback keeps its earlier time and finds
        // nothing due when it runs.
        if (this.queue.remove(timer)) {
            this.scheduleNext();
        }
    }

    SafeTimerQueue(final Clock clock, final IdleMonitor idleMonitor, final Handler handler) {
        this.clock = clock;
        this.dispatcher = idleMonitor;
        this.source = null;
        this.handler = handler;
        this.scheduler = AndroidSchedulers.mainThread();
    }

    // Reposts the handler callback only when the earliest timeout moved earlier.
    private void scheduleNext() {
        if (this.queue.isEmpty()) {
            this.cancelTimer();
            return;
        }
        long nextTimeoutMs = this.queue.get(0).getTimeoutMillis();
        long scheduledTime = this.pendingTimer == null ? -1L : this.pendingTimer.getScheduledTime();
        // E.g. a callback posted for 5000 stays for a new head at 8000; a head at 3000 replaces
        // it, delayed 3000 minus now.
        if (scheduledTime != -1L && scheduledTime <= nextTimeoutMs) {
            return;
        }
        this.cancelTimer();
        Timber.d("Scheduling handler message for safe timer");
        this.pendingTimer = new ScheduledCallback(this, nextTimeoutMs);
        this.handler.postDelayed(this.pendingTimer, nextTimeoutMs - this.clock.getElapsedTimeMs());
    }
}
