package app.core

import android.os.Looper

/** Guards the main-thread-only entry points of the video test. */
object ThreadChecker {
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
