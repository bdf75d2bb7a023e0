package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.errors.ErrorCodeKey
import com.velbelix.data.utils.NetworkStatus
import com.quaradex.android.ui.flowcontroller.NetworkDialogFlowController

/**
 * The dialog that tells the user the network lets the app do nothing: no connection, or a network
 * outside the home that gives no access. Its OK is the user's acknowledgement, which the screens
 * act on.
 */
class NetworkDialogFlowControllerImpl : NetworkDialogFlowController {

    override fun handleNetworkDialog(
        status: NetworkStatus,
        activity: Activity,
        videoContentName: String?,
        dialog: Dialog?,
        cancelable: Boolean,
        isPlayer: Boolean
    ): Dialog? {
        val errorKey = when {
            status == NetworkStatus.NOT_CONNECTED -> ErrorCodeKey.NO_INTERNET_CONNECTION
            !ControllerFactory.networkLocationController.isAppAccessAllowed(status) ->
                if (isPlayer) ErrorCodeKey.STREAM_ERROR_VOD_BLOCKED_OOH else ErrorCodeKey.LIVE_TV_UNAVAILABLE
            else -> null
        }
        if (errorKey == null) {
            dismissNetworkDialog(dialog, activity)
            return null
        }
        if (isShowingNetworkDialog(dialog) || activity.isFinishing) {
            return dialog
        }
        val errorCode = ControllerFactory.errorCodesController.getErrorCode(errorKey)
        videoContentName?.let { errorCode.formatCustomerMessage(it) }
        return AlertDialog.Builder(activity)
            .setTitle(errorCode.header)
            .setMessage(errorCode.fullCustomerMessage)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                PresentationFactory.getNetworkStatusPresentationData().userAcknowledgeNetworkObservableValue.setValue(true)
            }
            .show()
    }

    override fun dismissNetworkDialog(dialog: Dialog?, activity: Activity) {
        if (isShowingNetworkDialog(dialog) && !activity.isFinishing) {
            dialog?.dismiss()
        }
    }

    override fun isShowingNetworkDialog(dialog: Dialog?): Boolean = dialog?.isShowing == true
}
