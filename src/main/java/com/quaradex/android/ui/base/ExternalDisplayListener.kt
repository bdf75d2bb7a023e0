package com.quaradex.android.ui.base

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import com.velbelix.api.presentation.PlayerPresentationData.WidevineSecurity
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.ExternalDisplayFlowController
import com.quaradex.android.ui.flowcontroller.FlowControllerFactory

/**
 * Watches for external displays while a player shows: a display that connects marks playback as
 * screen mirroring and the player restarts on it; where the flow controller restricts the
 * connection the player stops, its error shows and the activity closes on it.
 */
class ExternalDisplayListener {

    private var listener: DisplayManager.DisplayListener? = null

    fun isConnectedToExternalDisplay(context: Context): Boolean =
        displayManager(context).getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).isNotEmpty()

    fun registerDisplayListener(flowController: ExternalDisplayFlowController, activity: Activity) {
        unregisterDisplayListener(activity)
        listener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {
                PresentationFactory.getPlayerPresentationData().setWidevineSecurity(WidevineSecurity.SCREEN_MIRRORING)
                if (!flowController.isConnectionRestricted(activity)) {
                    flowController.playVideoOnDisplayChange()
                } else {
                    flowController.stopVideoOnDisplayChange()
                    FlowControllerFactory.errorMessagingFlowController.showErrorDialog(
                        flowController.getConnectionRestrictedErrorKey(), activity) { _, _ -> activity.finish() }
                }
            }

            override fun onDisplayRemoved(displayId: Int) {}

            override fun onDisplayChanged(displayId: Int) {}
        }.also { displayManager(activity).registerDisplayListener(it, null) }
    }

    fun unregisterDisplayListener(activity: Activity) {
        listener?.let { displayManager(activity).unregisterDisplayListener(it) }
        listener = null
    }

    private fun displayManager(context: Context) = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
}
