/*
 * Contract for showing recording options for a unified event, with overloads that differ by
 * completion callback and by recording-options input. Only the DvrRecordingOptions overload has a
 * body, which builds and shows a unified recording-options dialog.
 */
package com.quaradex.android.ui.flowcontroller

import androidx.fragment.app.FragmentManager
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.unified.UnifiedEvent
import com.quaradex.android.ui.dvr.DvrRecordingOptions
import com.quaradex.android.ui.unified.UnifiedRecordingOptionsDialog

interface DvrFlowController {
    fun displayRecordingOptions(unifiedEvent: UnifiedEvent, recording: Recording?, isSeries: Boolean, fragmentManager: FragmentManager)

    /**
     * This is a no-op default, so implementations need not provide the immediate variant.
     */
    fun displayRecordingOptionsNow(unifiedEvent: UnifiedEvent, recording: Recording?, isSeries: Boolean, fragmentManager: FragmentManager) = Unit

    fun displayRecordingOptions(unifiedEvent: UnifiedEvent, recording: Recording?, isSeries: Boolean, fragmentManager: FragmentManager, onCompleteLogic: (() -> Unit)?)

    fun displayRecordingOptions(
        unifiedEvent: UnifiedEvent,
        recording: Recording?,
        isSeries: Boolean,
        dvrRecordingOptions: DvrRecordingOptions,
        fragmentManager: FragmentManager,
        onCompleteLogic: (() -> Unit)? = null
    ) {
        val dialog = UnifiedRecordingOptionsDialog.newInstance(unifiedEvent, recording, dvrRecordingOptions, isSeries)
        // The schedule-complete callback is wired in only when onCompleteLogic is non-null;
        // otherwise the dialog gets none.
        onCompleteLogic?.let {
            dialog.setScheduleRecordingCompleteCallback { it.invoke() }
        }
        // The dialog is added under the tag recordingOptionsDialog, which lets it be looked up
        // later through the same FragmentManager.
        dialog.show(fragmentManager, "recordingOptionsDialog")
    }
}
