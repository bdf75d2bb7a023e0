/*
 * Each invocation builds a new Handler bound to the main thread's Looper.
 */
package app.core

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : Function0<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

}
