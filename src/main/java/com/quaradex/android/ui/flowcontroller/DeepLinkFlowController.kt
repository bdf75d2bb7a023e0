/*
 * Contract for handling incoming URIs and launch strings, checking for deferred deep links,
 * setting up link processing, and reporting when deep-link handling starts, succeeds or fails with
 * a message.
 */
package com.quaradex.android.ui.flowcontroller

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

interface DeepLinkFlowController {
    fun handleUri(uri: Uri?, activity: AppCompatActivity)
    fun processDeepLinkWithKochava(launchUriString: String?, context: Context)
    fun isKochavaLink(intentData: String, context: Context): Boolean
    fun reportDeepLinkStopSuccess()
    fun reportDeepLinkStopFailure(errorMessage: String)
    fun reportDeepLinkStart(uri: Uri)
    fun updateDeepLinkProcessingState()
    fun checkForDeferredDeepLink(context: Context)
    fun configureKochava(context: Context)
}
