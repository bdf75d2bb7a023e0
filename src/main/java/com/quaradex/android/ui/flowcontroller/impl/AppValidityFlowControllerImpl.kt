package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.logging.SystemLog
import com.quaradex.android.ui.flowcontroller.AppValidityFlowController

/**
 * Reports the app's version and installer, so that crash reports tell builds apart.
 */
class AppValidityFlowControllerImpl : AppValidityFlowController {
    override fun reportAppDetails(context: Context) {
        val applicationData = PresentationFactory.getApplicationPresentationData()
        @Suppress("DEPRECATION")
        val installer = context.packageManager.getInstallerPackageName(context.packageName) ?: "unknown"
        SystemLog.getLogger().i(LOG_TAG, "version=", applicationData.versionName, ", installer=", installer)
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("versionName", applicationData.versionName)
            setCustomKey("installer", installer)
        }
    }

    private companion object {
        const val LOG_TAG = "AppValidity"
    }
}
