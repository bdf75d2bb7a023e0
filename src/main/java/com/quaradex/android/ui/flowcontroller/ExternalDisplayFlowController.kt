package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import com.velbelix.data.models.errors.ErrorCodeKey

interface ExternalDisplayFlowController {
    /**
     * true when video is shown on an external display that the settings don't allow.
     */
    fun isConnectionRestricted(activity: Activity): Boolean
    fun getConnectionRestrictedErrorKey(): ErrorCodeKey?

    /** A display was connected where video may show: a player restarts its stream (now mirrored). */
    fun playVideoOnDisplayChange() {}

    /** A display was connected where video may not show: a player stops. */
    fun stopVideoOnDisplayChange() {}
}
