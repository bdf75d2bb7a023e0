package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import android.content.Context

interface MessageFlowController {
    fun notifyUser(
        activity: Activity,
        titleResId: Int,
        messageResId: Int,
        positiveButtonResId: Int,
        negativeButtonResId: Int?,
        cancelable: Boolean,
        onPositive: () -> Unit
    )
    fun showCallToUpgradeDialog(context: Context?)
}
