package app.core;

import io.reactivex.functions.Action;

/**
 * A disposed observer of motion changes counts one listener less (on the main thread).
 */
final class MotionDisposeAction implements Action {
    private final SignificantMotionDetector detector;

    MotionDisposeAction(SignificantMotionDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        detector.motionStream.onNext(-1);
    }
}
