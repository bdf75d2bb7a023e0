package app.core;

import io.reactivex.observers.DisposableObserver;

/**
 * Base of the app-scoped stream observers: subclasses take onNext; errors are reported and
 * completion is ignored.
 */
abstract class SerializerProviders extends DisposableObserver<Object> {
    @Override
    public void onError(Throwable e) {
        ErrorReporter.report(e);
    }

    @Override
    public void onComplete() {
    }
}
