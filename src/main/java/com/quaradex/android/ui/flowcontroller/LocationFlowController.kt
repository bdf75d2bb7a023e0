package com.quaradex.android.ui.flowcontroller

import android.app.Activity

interface LocationFlowController {
    fun updateLocationSettings()
    fun showInHomeModal(activity: Activity?, onDismiss: (() -> Unit)?)
}
