package com.quaradex.android.util.request

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * A request run off the main thread: executeInBackground runs on a pooled thread, and its result,
 * or the exception it threw, is handed to deliverResult on the main thread.
 */
abstract class ExceptionTrappingAsyncTask<T> {

    protected abstract fun executeInBackground(): T?

    abstract fun deliverResult(result: T?, exception: Throwable?, cancelled: Boolean)

    fun executeWithThreadPool() {
        POOL.execute {
            var result: T? = null
            var exception: Throwable? = null
            try {
                result = executeInBackground()
            } catch (e: Exception) {
                exception = e
            }
            MAIN.post { deliverResult(result, exception, false) }
        }
    }

    private companion object {
        val POOL = Executors.newCachedThreadPool()
        val MAIN = Handler(Looper.getMainLooper())
    }
}
