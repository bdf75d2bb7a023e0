package app.core;

/**
 * Hands each process state to the timer queue.
 */
final class ProcessStateSubscriber extends SerializerProviders {
    final SafeTimerQueue target;

    ProcessStateSubscriber(SafeTimerQueue target) {
        this.target = target;
    }

    @Override
    public final void onNext(Object state) {
        target.onNetworkStateChanged((ProcessState) state);
    }
}
