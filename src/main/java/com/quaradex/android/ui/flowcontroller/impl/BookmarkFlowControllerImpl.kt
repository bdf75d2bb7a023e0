package com.quaradex.android.ui.flowcontroller.impl

import com.velbelix.api.controllers.ControllerFactory
import com.velbelix.data.models.vod.VodInProgressEvent
import com.quaradex.android.ui.flowcontroller.BookmarkFlowController

/**
 * Keeps where the user stopped watching, so that playback resumes there.
 */
class BookmarkFlowControllerImpl : BookmarkFlowController {
    override fun saveBookMark(inProgressEvent: VodInProgressEvent?) {
        inProgressEvent ?: return
        ControllerFactory.vodController.updateInsertInProgressEvents(inProgressEvent)
    }
}
