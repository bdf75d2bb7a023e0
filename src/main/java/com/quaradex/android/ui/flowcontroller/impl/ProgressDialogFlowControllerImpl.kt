package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.app.ProgressDialog
import com.quaradex.android.ui.flowcontroller.ProgressDialogFlowController

/**
 * One progress dialog at a time: showing another replaces it.
 */
@Suppress("DEPRECATION")
class ProgressDialogFlowControllerImpl : ProgressDialogFlowController {

    private var dialog: ProgressDialog? = null

    override fun showProgressDialog(activity: Activity, message: String?) {
        dismissProgressDialog()
        if (activity.isFinishing) return
        dialog = ProgressDialog(activity).apply {
            setMessage(message)
            isIndeterminate = true
            setCancelable(false)
            show()
        }
    }

    override fun dismissProgressDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
