package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.content.Intent
import com.quaradex.android.ui.base.LogoutActivity
import com.quaradex.android.ui.flowcontroller.LogoutFlowController

/**
 * An expired session signs the user out, which starts over at the login screen.
 */
class LogoutFlowControllerImpl : LogoutFlowController {
    override fun handleSessionExpiredFlow(activity: Activity) {
        activity.startActivity(Intent(activity, LogoutActivity::class.java))
    }
}
