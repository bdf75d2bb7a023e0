package com.quaradex.android.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.velbelix.api.presentation.PresentationFactory

/**
 * Hands the phone's call state to the players (the application presentation data's phone state
 * subject), so that playback pauses during a call: from each phone state broadcast and, from
 * Android 12, from a telephony callback it registers on the first one.
 */
class PhoneStateReceiver : BroadcastReceiver() {

    private var telephonyCallback: TelephonyCallback? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
        publish(when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
            TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
            else -> TelephonyManager.CALL_STATE_IDLE
        })
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && telephonyCallback == null) registerSpectrumTelephonyCallback(context)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun registerSpectrumTelephonyCallback(context: Context) {
        val callback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
            override fun onCallStateChanged(state: Int) = publish(state)
        }
        try {
            telephonyManager(context).registerTelephonyCallback(context.mainExecutor, callback)
            telephonyCallback = callback
        } catch (e: SecurityException) {
            // without READ_PHONE_STATE only the broadcasts report the call state
        }
    }

    fun unRegisterSpectrumTelephonyCallback(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback?.let { telephonyManager(context).unregisterTelephonyCallback(it) }
        }
        telephonyCallback = null
    }

    private fun publish(state: Int) = PresentationFactory.getApplicationPresentationData().phoneStatePublishSubject.onNext(state)

    private fun telephonyManager(context: Context) = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
}
