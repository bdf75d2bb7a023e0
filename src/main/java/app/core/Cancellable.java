/*
 * One-method interface; SafeTimerQueue.schedule returns its timers through this type.
 */
package app.core;

public interface Cancellable {
    void cancel();
}
