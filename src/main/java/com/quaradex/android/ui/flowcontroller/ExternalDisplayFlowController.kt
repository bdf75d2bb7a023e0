package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import com.velbelix.data.models.errors.ErrorCodeKey

interface ExternalDisplayFlowController {
    /**
     * true when video is shown on an external display that the settings don't allow.
     */
    fun isConnectionRestricted(activity: Activity): Boolean
    fun getConnectionRestrictedErrorKey(): ErrorCodeKey?
}
