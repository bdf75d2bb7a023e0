package com.quaradex.android.ui.liveguide.player

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.RenbeVik.R
import com.velbelix.api.presentation.PresentationFactory
import com.quaradex.android.ui.liveguide.LiveTvTabModel

/**
 * Stops live playback after the settings' stream timeout (minutes of unattended watching) and
 * asks whether the user is still watching; the answer resumes the stream through the live TV
 * monitor. The monitor ends when the fragment stops.
 */
class LiveTvStreamTimeoutHandler(
    fragment: Fragment,
    private val fragmentManager: FragmentManager
) : DefaultLifecycleObserver {

    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable {
        LiveTvTabModel.isStreamTimeout = true
        LiveTvTabModel.stopPlayer()
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(TAG) == null) {
            StreamTimeoutDialog().show(fragmentManager, TAG)
        }
    }

    init {
        fragment.lifecycle.addObserver(this)
    }

    fun startStreamTimeoutMonitor() {
        stopStreamTimeoutMonitor()
        val minutes = PresentationFactory.getConfigSettingsPresentationData().settings.streamTimeoutDialogTimingInMins
        handler.postDelayed(timeout, minutes * 60_000L)
    }

    fun stopStreamTimeoutMonitor() {
        handler.removeCallbacks(timeout)
    }

    override fun onStop(owner: LifecycleOwner) {
        stopStreamTimeoutMonitor()
        owner.lifecycle.removeObserver(this)
    }

    class StreamTimeoutDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.live_tv_stream_timeout_message)
                .setPositiveButton(R.string.live_tv_stream_timeout_resume) { _, _ -> resume() }
                .create()

        override fun onCancel(dialog: android.content.DialogInterface) {
            super.onCancel(dialog)
            resume()
        }

        private fun resume() {
            PresentationFactory.getLiveTvMonitorPresentationData().resumeStreamPlayback.onNext(true)
        }
    }

    private companion object {
        const val TAG = "LiveTvStreamTimeoutDialog"
    }
}
