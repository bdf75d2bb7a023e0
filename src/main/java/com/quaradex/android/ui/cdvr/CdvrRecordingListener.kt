package com.quaradex.android.ui.cdvr

import com.velbelix.data.models.unified.UnifiedEvent

/**
 * A recordings list hearing the choices of a recording's options (CdvrCoordinator).
 */
interface CdvrRecordingListener {
    fun onPopUpMenuDisplay()
    fun showRecordingProductPage(unifiedEvent: UnifiedEvent)
    fun showCancelOrDeleteRecordConfirmDialog(unifiedEvent: UnifiedEvent)

    /** Lists that cancel series override it; the others offer no such choice. */
    fun showCancelSeriesConfirmDialog(event: UnifiedEvent) {}

    /** Lists that edit recordings override it; the others offer no such choice. */
    fun showRecordingOptionsDialog(event: UnifiedEvent) {}
}
