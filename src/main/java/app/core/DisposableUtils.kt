package app.core

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver

/**
 * A null receiver or one already disposed is left untouched.
 */
internal fun Disposable?.disposeIfActive() {
    this?.let { if (!isDisposed) dispose() }
}

internal fun Disposable.disposeWithReason(reason: String) {
    // does nothing with the receiver or the reason
}

/**
 * An observer that runs [onNext] for each item and reports errors instead of crashing.
 */
internal fun <T : Any> consumeBy(onNext: (T) -> Unit): DisposableObserver<T> = object : DisposableObserver<T>() {
    override fun onNext(t: T) = onNext(t)

    override fun onError(e: Throwable) = ErrorReporter.report(e)

    override fun onComplete() = Unit
}
