package app.core;

/**
 * The handler callback posted for the queue's earliest timeout; runs the expired timers.
 */
final class ScheduledCallback implements Runnable {
    private final SafeTimerQueue queue;
    private final long scheduledTime;

    ScheduledCallback(SafeTimerQueue queue, long scheduledTime) {
        this.queue = queue;
        this.scheduledTime = scheduledTime;
    }

    long getScheduledTime() {
        return scheduledTime;
    }

    @Override
    public void run() {
        queue.dispatchExpired();
    }
}
