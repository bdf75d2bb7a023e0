package app.core

import android.os.Handler
import android.os.Looper

/** Posts tasks to the main thread, in order. */
object MainThreadDispatcher {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(task: Runnable) {
        handler.post(task)
    }
}
