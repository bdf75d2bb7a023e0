/*
 * Wraps a ConfigHandler and forwards each config-fetch and server-selection callback by posting it
 * to the main looper, so the delegate always runs on the main thread. The caller returns
 * immediately, and the delegate is invoked later in the order the posts were made.
 */
package com.dranenor.speedtest.sdk

import android.os.Handler
import android.os.Looper
import com.dranenor.speedtest.sdk.config.ConfigHandler
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.model.ServerSelection
import java.nio.ByteBuffer
import java.util.ArrayList

/**
 * Simple decorator class that forwards every call to the delegate on the main thread
 */
class MainThreadConfigHandler(
    val delegate: ConfigHandler
) : Handler(Looper.getMainLooper()), ConfigHandler {
    /**
     * The lambda captures the buffer itself rather than a copy, so the delegate sees its position
     * and contents as they are at delivery time.
     */
    override fun onConfigFetchFailedBinary(error: ByteBuffer) {
        post {
            delegate.onConfigFetchFailedBinary(error)
        }
    }

    override fun onConfigFetchFinished(config: ValidatedConfig?) {
        post {
            delegate.onConfigFetchFinished(config)
        }
    }

    override fun onConfigFetchStarted() {
        post {
            delegate.onConfigFetchStarted()
        }
    }

    /**
     * The delegate receives this same list object later, so any changes the caller makes after
     * posting are visible to it.
     */
    override fun onSelectionFailed(result: ArrayList<ServerSelection>) {
        post {
            delegate.onSelectionFailed(result)
        }
    }

    override fun onSelectionFinished(result: ArrayList<ServerSelection>) {
        post {
            delegate.onSelectionFinished(result)
        }
    }

    override fun onServerSelectionStarted() {
        post {
            delegate.onServerSelectionStarted()
        }
    }
}
