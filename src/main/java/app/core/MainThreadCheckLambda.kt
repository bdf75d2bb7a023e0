package app.core

import android.os.Looper

/**
 * Checks whether the calling thread is the main thread.
 */
internal object MainThreadCheckLambda : () -> Boolean {
    override fun invoke(): Boolean {
        // A thread without a looper gets null here, so the result is false.
        return Looper.getMainLooper() == Looper.myLooper()
    }
}
