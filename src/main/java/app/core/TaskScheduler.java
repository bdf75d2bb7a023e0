package app.core;

/**
 * Runs tasks after a delay on one thread; a task not yet run can be removed.
 */
public interface TaskScheduler {
    void schedule(Runnable task, long delayMs);

    void remove(Runnable task);
}
