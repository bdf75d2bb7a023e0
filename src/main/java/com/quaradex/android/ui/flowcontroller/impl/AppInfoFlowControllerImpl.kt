package com.quaradex.android.ui.flowcontroller.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.quaradex.android.ui.flowcontroller.AppInfoFlowController

class AppInfoFlowControllerImpl : AppInfoFlowController {
    /**
     * Opens the system page of the app, where its permissions are granted.
     */
    override fun showPermissions(context: Context): Boolean {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }
}
