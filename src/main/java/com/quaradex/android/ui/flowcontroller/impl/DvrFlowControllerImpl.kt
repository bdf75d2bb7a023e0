package com.quaradex.android.ui.flowcontroller.impl

import androidx.fragment.app.FragmentManager
import com.RenbeVik.R
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.dvr.DvrRecordingOptions
import com.quaradex.android.ui.flowcontroller.DvrFlowController
import com.quaradex.android.ui.unified.UnifiedRecordingOptionsDialog

/**
 * Opens the recording options dialog, with the start, stop, keep and episode choices of the resources.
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
    ) = displayRecordingOptions(unifiedEvent, recording, isSeries, OPTIONS, fragmentManager, onCompleteLogic)

    /** Shows the dialog at once, so that the caller finds it under its tag right after. */
    override fun displayRecordingOptionsNow(unifiedEvent: UnifiedEvent, recording: Recording?, isSeries: Boolean, fragmentManager: FragmentManager) =
        UnifiedRecordingOptionsDialog.newInstance(unifiedEvent, recording, OPTIONS, isSeries).showNow(fragmentManager, UnifiedRecordingOptionsDialog.TAG)

    private companion object {
        val OPTIONS = DvrRecordingOptions(R.array.dvr_start_times, R.array.dvr_start_time_values, R.array.dvr_stop_times,
            R.array.dvr_stop_time_values, R.array.rdvr_keep_until_array, R.array.dvr_record_episode_types)
    }
}
