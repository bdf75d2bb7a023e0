package com.quaradex.android.ui.unified

import android.app.Activity
import android.content.Intent
import com.velbelix.data.models.rdvr.Recording
import com.velbelix.data.models.rdvr.RecordingList
import com.quaradex.android.ui.dvr.RdvrResolveConflict

/**
 * The conflict screen as the recording options open it on the set-top box path that predates
 * the DVR controller.
 */
class UnifiedConflictActivity : RdvrResolveConflict() {

    companion object {
        fun launchActivity(activity: Activity?, recording: Recording?, conflicts: RecordingList?, backLabel: String?) {
            activity ?: return
            activity.startActivity(
                Intent(activity, UnifiedConflictActivity::class.java)
                    .putExtra(EXTRA_RECORDING_KEY, recording)
                    .putExtra(EXTRA_RECORDING_LIST_KEY, conflicts)
                    .putExtra(EXTRA_RECORDING_BACK_KEY, backLabel)
            )
        }
    }
}
