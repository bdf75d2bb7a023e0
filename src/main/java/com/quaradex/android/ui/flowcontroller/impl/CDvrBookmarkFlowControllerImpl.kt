package com.quaradex.android.ui.flowcontroller.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.api.presentation.PresentationFactory
import com.velbelix.data.models.CdvrBookmark
import com.velbelix.data.models.vod.VodInProgressEvent
import com.quaradex.android.ui.flowcontroller.BookmarkFlowController

/**
 * Keeps where the user stopped watching a cloud recording: the bookmark of the recording that the player plays.
 */
class CDvrBookmarkFlowControllerImpl : BookmarkFlowController {
    override fun saveBookMark(inProgressEvent: VodInProgressEvent?) {
        inProgressEvent ?: return
        val recordingId = PresentationFactory.getPlayerPresentationData().currentlyPlayingVodAsset
            ?.selectedStream?.streamProperties?.cdvrRecording?.recordingId ?: return
        ControllerFactory.cDvrController.setBookmark(recordingId, CdvrBookmark(inProgressEvent.positionSec.toInt(),
            inProgressEvent.entertainmentPlayMarkerSeconds.toInt(), inProgressEvent.durationSec.toInt()))
    }
}
