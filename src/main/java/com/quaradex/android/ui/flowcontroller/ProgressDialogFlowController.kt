package com.quaradex.android.ui.flowcontroller

import android.app.Activity

interface ProgressDialogFlowController {
    fun showProgressDialog(activity: Activity, message: String?)
    fun dismissProgressDialog()
}
