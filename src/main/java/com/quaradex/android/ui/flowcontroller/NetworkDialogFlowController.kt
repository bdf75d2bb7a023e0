package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import android.app.Dialog
import com.velbelix.data.utils.NetworkStatus

interface NetworkDialogFlowController {
    /**
     * Shows the dialog for the status (reusing the one showing) and returns it, or null when the
     * status needs none.
     */
    fun handleNetworkDialog(
        status: NetworkStatus,
        activity: Activity,
        videoContentName: String?,
        dialog: Dialog?,
        cancelable: Boolean,
        isPlayer: Boolean
    ): Dialog?
    fun dismissNetworkDialog(dialog: Dialog?, activity: Activity)
    fun isShowingNetworkDialog(dialog: Dialog?): Boolean
}
