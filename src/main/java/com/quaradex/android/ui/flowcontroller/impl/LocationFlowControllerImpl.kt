package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.RenbeVik.R
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.LocationFlowController

class LocationFlowControllerImpl : LocationFlowController {

    /**
     * When the location settings changed since they were last read (a new config), the location
     * check runs again with them.
     */
    override fun updateLocationSettings() {
        val locationData = PresentationFactory.getLocationPresentationData()
        val hash = PresentationFactory.getConfigSettingsPresentationData().settings.locationSettings.hashCode()
        if (hash != locationData.locationSettingsHash) {
            locationData.locationSettingsHash = hash
            ControllerFactory.networkLocationController.startNetworkLocationCheck()
        }
    }

    /**
     * Tells the user that this content is for the home network only.
     */
    override fun showInHomeModal(activity: Activity?, onDismiss: (() -> Unit)?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.in_home_only_message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener {
                PresentationFactory.getLocationPresentationData().locationDialogDismissed.onNext(Unit)
                onDismiss?.invoke()
            }
            .show()
    }
}
