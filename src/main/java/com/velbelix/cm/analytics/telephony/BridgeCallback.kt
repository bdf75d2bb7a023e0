/*
 * Forwards Android 12+ TelephonyCallback notifications for display info, cell info, signal
 * strength and service state to an AirlyticsPhoneCallback. Each argument is passed through
 * unchanged, so all of the handling logic lives in that callback.
 */
package com.velbelix.cm.analytics.telephony

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import androidx.annotation.RequiresApi

/**
 * TelephonyCallback and these listener interfaces exist only from API 31 (S).
 */
@RequiresApi(Build.VERSION_CODES.S)
class BridgeCallback(
    val callback: AirlyticsPhoneCallback,
    val handler: Handler
) : TelephonyCallback(),
    TelephonyCallback.DisplayInfoListener,
    TelephonyCallback.CellInfoListener,
    TelephonyCallback.SignalStrengthsListener,
    TelephonyCallback.ServiceStateListener {

    /**
     * Cell info updates require location permission. The lint check is suppressed here, so whoever
     * registers this callback must already hold that permission.
     */
    @SuppressLint("MissingPermission")
    override fun onCellInfoChanged(cellsInfos: MutableList<CellInfo>) {
        callback.onCellInfoChanged(cellsInfos)
    }

    @SuppressLint("MissingPermission")
    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        callback.onDisplayInfoChanged(telephonyDisplayInfo)
    }

    override fun onServiceStateChanged(serviceState: ServiceState) {
        callback.onServiceStateChanged(serviceState)
    }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        callback.onSignalStrengthsChanged(signalStrength)
    }
}
