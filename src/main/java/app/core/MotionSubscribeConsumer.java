package app.core;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A new observer of motion changes counts one more listener (on the main thread).
 */
final class MotionSubscribeConsumer implements Consumer<Disposable> {
    private final SignificantMotionDetector detector;

    MotionSubscribeConsumer(SignificantMotionDetector detector) {
        this.detector = detector;
    }

    @Override
    public void accept(Disposable disposable) {
        detector.motionStream.onNext(1);
    }
}
