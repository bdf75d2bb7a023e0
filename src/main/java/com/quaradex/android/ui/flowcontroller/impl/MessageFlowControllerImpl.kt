package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.RenbeVik.R
import com.quaradex.android.ui.flowcontroller.MessageFlowController

class MessageFlowControllerImpl : MessageFlowController {

    override fun notifyUser(
        activity: Activity,
        titleResId: Int,
        messageResId: Int,
        positiveButtonResId: Int,
        negativeButtonResId: Int?,
        cancelable: Boolean,
        onPositive: () -> Unit
    ) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setCancelable(cancelable)
            .setPositiveButton(positiveButtonResId) { _, _ -> onPositive() }
            .apply { negativeButtonResId?.let { setNegativeButton(it, null) } }
            .show()
    }

    override fun showCallToUpgradeDialog(context: Context?) {
        context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.upgrade_title)
            .setMessage(R.string.upgrade_message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
