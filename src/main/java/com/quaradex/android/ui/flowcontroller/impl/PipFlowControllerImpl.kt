package com.quaradex.android.ui.flowcontroller.impl

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.flowcontroller.PipFlowController
import com.quaradex.android.ui.widget.PipControlButtonDetails
import java.lang.ref.WeakReference

/**
 * Picture-in-picture: one activity at a time shows in the small window; its buttons send the
 * PIP_MEDIA_CONTROL broadcast with their control type.
 */
class PipFlowControllerImpl : PipFlowController {

    private var pipActivity: WeakReference<Activity>? = null

    override fun deviceSupportsPip(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /**
     * isVideo: the caller plays video now; otherwise the shared player must be playing.
     */
    override fun canActivityEnterPip(context: Context, isVideo: Boolean): Boolean =
        deviceSupportsPip(context) && (isVideo || PresentationFactory.getPlayerPresentationData().isPlayingVideo())

    override fun isActivityInPip(activity: Activity?): Boolean = activity?.isInPictureInPictureMode == true

    override fun minimize(activity: Activity, actions: List<RemoteAction>) {
        pipActivity = WeakReference(activity)
        activity.enterPictureInPictureMode(PictureInPictureParams.Builder().setActions(actions).build())
    }

    override fun createPipAction(activity: Activity, details: PipControlButtonDetails): RemoteAction {
        val intent = Intent(ACTION_PIP_MEDIA_CONTROL).setPackage(activity.packageName)
            .putExtra(EXTRA_CONTROL_TYPE, details.controlType)
        val pendingIntent = PendingIntent.getBroadcast(activity, details.requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
        return RemoteAction(Icon.createWithResource(activity, details.iconResId), details.title, details.title, pendingIntent)
    }

    override fun updatePictureInPictureActions(activity: Activity, actions: List<RemoteAction>) {
        activity.setPictureInPictureParams(PictureInPictureParams.Builder().setActions(actions).build())
    }

    override fun finishPipActivity(onFinished: (() -> Unit)?) {
        pipActivity?.get()?.takeIf { isActivityInPip(it) }?.finish()
        resetPipData()
        onFinished?.invoke()
    }

    override fun resetPipData() {
        pipActivity = null
    }

    private companion object {
        const val ACTION_PIP_MEDIA_CONTROL = "com.velbelix.android.actions.PIP_MEDIA_CONTROL"
        const val EXTRA_CONTROL_TYPE = "control_type"
    }
}
