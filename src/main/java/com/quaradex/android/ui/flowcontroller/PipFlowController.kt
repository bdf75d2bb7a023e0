package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import android.app.RemoteAction
import android.content.Context
import com.quaradex.android.ui.widget.PipControlButtonDetails

interface PipFlowController {
    fun deviceSupportsPip(context: Context): Boolean
    /**
     * true when the device supports picture-in-picture and the activity may enter it now; isVideo
     * tells whether the activity plays video.
     */
    fun canActivityEnterPip(context: Context, isVideo: Boolean): Boolean
    fun isActivityInPip(activity: Activity?): Boolean
    fun minimize(activity: Activity, actions: List<RemoteAction> = emptyList())
    fun createPipAction(activity: Activity, details: PipControlButtonDetails): RemoteAction
    fun updatePictureInPictureActions(activity: Activity, actions: List<RemoteAction>)
    /**
     * Finishes the activity showing in picture-in-picture, then runs onFinished.
     */
    fun finishPipActivity(onFinished: (() -> Unit)?)
    fun resetPipData()
}
