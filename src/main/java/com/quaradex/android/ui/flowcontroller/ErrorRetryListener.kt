package com.quaradex.android.ui.flowcontroller

/**
 * Called when the user asks to try a failed step again.
 */
fun interface ErrorRetryListener {
    fun onRetry()
}
