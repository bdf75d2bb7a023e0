/*
 * Subscribes to a stream of Integer counts and passes each one to the detector's
 * updateActiveCount. Completion, errors and the subscription handle are ignored.
 */
package app.core;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class SignalStrengthObserver implements Observer {
    final SignificantMotionDetector monitor;
    
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object obj) {
        Integer num = (Integer)obj;
        monitor.updateActiveCount(num);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    SignalStrengthObserver(SignificantMotionDetector u) {
        this.monitor = u;
    }
}
