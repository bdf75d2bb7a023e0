package app.core

import io.reactivex.disposables.Disposable

/**
 * A null receiver or one already disposed is left untouched.
 */
internal fun Disposable?.disposeIfActive() {
    this?.let { if (!isDisposed) dispose() }
}

internal fun Disposable.disposeWithReason(reason: String) {
    // does nothing with the receiver or the reason
}
