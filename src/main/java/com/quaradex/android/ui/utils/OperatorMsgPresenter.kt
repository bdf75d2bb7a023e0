package com.quaradex.android.ui.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.OperatorMsg

/**
 * Shows the operator's new messages for this device one after the other, then carries on
 * (onDoneShowingMessages).
 */
abstract class OperatorMsgPresenter {

    private var dialog: AlertDialog? = null

    protected abstract fun onDoneShowingMessages()

    fun showMessages(activity: Activity) {
        showNext(activity, ArrayDeque(ControllerFactory.operatorMessagingController.getNewMessagesForDevice()))
    }

    private fun showNext(activity: Activity, messages: ArrayDeque<OperatorMsg>) {
        val message = messages.removeFirstOrNull()
        if (message == null || activity.isFinishing) {
            dialog = null
            onDoneShowingMessages()
            return
        }
        dialog = AlertDialog.Builder(activity)
            .setTitle(message.title)
            .setMessage(message.message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> showNext(activity, messages) }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
