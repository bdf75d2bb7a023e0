package com.quaradex.android.ui.liveguide.player

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Stops live playback when a phone call rings or is taken, and resumes it when the call ends.
 * Listens from construction until the fragment stops.
 */
@Suppress("DEPRECATION")
class LiveTvTelephonyHandler(
    fragment: Fragment,
    private val stopPlayback: () -> Unit,
    private val resumePlayback: () -> Unit
) : PhoneStateListener(), DefaultLifecycleObserver {

    private val telephonyManager =
        fragment.requireContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    private var inCall = false

    init {
        fragment.lifecycle.addObserver(this)
        try {
            telephonyManager?.listen(this, LISTEN_CALL_STATE)
        } catch (e: SecurityException) {
            // No phone state permission: calls go unnoticed.
        }
    }

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (inCall) {
                inCall = false
                resumePlayback()
            }
        } else if (!inCall) {
            inCall = true
            stopPlayback()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        telephonyManager?.listen(this, LISTEN_NONE)
        owner.lifecycle.removeObserver(this)
    }
}
