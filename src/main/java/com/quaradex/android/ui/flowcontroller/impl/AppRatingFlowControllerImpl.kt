package com.quaradex.android.ui.flowcontroller.impl

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.AppRatingFlowController

/**
 * Asks a user who met the rating criteria to rate the app in its store.
 */
class AppRatingFlowControllerImpl : AppRatingFlowController {

    /**
     * Once the app's task has no activity left on screen (the user left the app), the rating
     * criteria are checked, so the next visit can ask.
     */
    override fun queryActivityStack(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (activityManager.appTasks.none { it.taskInfo.numActivities > 1 }) {
            PresentationFactory.getAppRatingsPresentationData().shouldQueryActivityStack = false
            ControllerFactory.appRatingController.setShouldAskAppRating(context)
        }
    }

    override fun displayAppRatingDialog(context: Context) {
        if (!ControllerFactory.appRatingController.didAppRatingMetricsMet()) return
        PresentationFactory.getAppRatingsPresentationData().googleDialogShown = true
        AlertDialog.Builder(context)
            .setTitle(R.string.app_rating_title)
            .setMessage(R.string.app_rating_message)
            .setPositiveButton(R.string.app_rating_rate) { _, _ -> openStore(context) }
            .setNegativeButton(R.string.app_rating_not_now, null)
            .show()
    }

    private fun openStore(context: Context) {
        val device = ControllerFactory.deviceController
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(device.appStoreLink())))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(device.webStoreLink())))
        }
    }
}
