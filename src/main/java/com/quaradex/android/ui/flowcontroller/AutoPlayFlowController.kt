package com.quaradex.android.ui.flowcontroller

import android.app.Activity
import com.velbelix.data.models.vod.VodInProgressEvent

interface AutoPlayFlowController {
    fun playNextEpisode(activity: Activity)
    /**
     * Shows the watch-next prompt once playback of the episode reaches its last seconds.
     */
    fun displayWatchNextIfRequired(activity: Activity, inProgressEvent: VodInProgressEvent)
}
