package com.quaradex.android.ui.flowcontroller.impl

import androidx.fragment.app.FragmentManager
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.dvr.DvrRecordingOptions
import com.quaradex.android.ui.flowcontroller.DvrFlowController

/**
 * Opens the recording options dialog, with the default options.
 */
class DvrFlowControllerImpl : DvrFlowController {
    override fun displayRecordingOptions(unifiedEvent: UnifiedEvent, recording: Recording?, isSeries: Boolean, fragmentManager: FragmentManager) =
        displayRecordingOptions(unifiedEvent, recording, isSeries, fragmentManager, null)

    override fun displayRecordingOptions(
        unifiedEvent: UnifiedEvent,
        recording: Recording?,
        isSeries: Boolean,
        fragmentManager: FragmentManager,
        onCompleteLogic: (() -> Unit)?
    ) = displayRecordingOptions(unifiedEvent, recording, isSeries, DvrRecordingOptions(), fragmentManager, onCompleteLogic)
}
