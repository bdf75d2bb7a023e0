package com.quaradex.android.ui.flowcontroller

import android.app.Activity

interface LogoutFlowController {
    fun handleSessionExpiredFlow(activity: Activity)
}
