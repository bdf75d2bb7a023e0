package com.dranenor.speedtest.sdk.internal

import io.reactivex.observers.DisposableSingleObserver

/**
 * Hands the result or the error to the given functions, then disposes itself.
 */
class SelfDisposingSingleObserverOfFunction<T>(
    private val fnOnSuccess: (T) -> Unit,
    private val fnOnError: (t: Throwable) -> Unit
) : DisposableSingleObserver<T>() {
    override fun onSuccess(t: T & Any) {
        try {
            fnOnSuccess(t)
        } finally {
            dispose()
        }
    }

    override fun onError(e: Throwable) {
        try {
            fnOnError(e)
        } finally {
            dispose()
        }
    }
}

internal fun ByteArray.toDirectByteBuffer(): java.nio.ByteBuffer =
    java.nio.ByteBuffer.allocateDirect(size).put(this).also { it.flip() }
