package com.velbelix.cm.analytics.telephony

import android.os.Build
import android.os.Handler
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyDisplayInfo
import android.util.Log
import androidx.annotation.VisibleForTesting

/**
 * Forwards phone state callbacks to the given [Handler] as messages.
 */
open class AirlyticsPhoneStateListener(@get:VisibleForTesting val handler: Handler) :
    PhoneStateListener() {
    /**
     * Callback invoked when network signal strength changes.
     *
     * @param signalStrength  the new signal strength
     */
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        // Each callback posts its argument as the message obj. The handler tells events apart only
        // by the message code.
        Log.d(TAG, "onSignalStrengthsChanged signalStrength: $signalStrength")
        handler.sendMessage(handler.obtainMessage(MESSAGE_SIGNAL_STRENGTHS_CHANGED, signalStrength))
    }

    /**
     * PhoneStateListener callback when cell location changed
     * don't care cellLocation, only assign message for this event
     *
     * @param location the location info
     */
    override fun onCellLocationChanged(location: CellLocation?) {
        // Forwarded only below API 29 (Q), and without the location. On newer releases this event
        // posts nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            handler.sendMessage(handler.obtainMessage(MESSAGE_LOCATION_CHANGED))
        }
    }

    /**
     * Forwards cell info updates.
     *
     * @param cellInfo the cell info.
     */
    override fun onCellInfoChanged(cellInfo: List<CellInfo>?) {
        // cellInfo may be null and is posted unchanged, so the receiver must accept a null obj.
        handler.sendMessage(handler.obtainMessage(MESSAGE_CELL_INFO_CHANGED, cellInfo))
    }

    /**
     * Callback invoked when device service state changes.
     *
     * @param serviceState service state
     */
    override fun onServiceStateChanged(serviceState: ServiceState) {
        // The message is posted before logging, so a failing toString in the log cannot stop
        // delivery.
        handler.sendMessage(handler.obtainMessage(MESSAGE_SERVICE_STATE_CHANGED, serviceState))
        Log.d(TAG, "onServiceStateChanged serviceState: $serviceState")
    }

    override fun onDataConnectionStateChanged(state: Int) {
        Log.d(TAG, "onDataConnectionStateChanged: $state")
        // The state is boxed into obj rather than arg1, so the receiver must read obj as an Int.
        handler.sendMessage(handler.obtainMessage(MESSAGE_DATA_CONNECTION_STATE_CHANGED, state))
    }

    /**
     * Forwards display info changes on API 30+.
     */
    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        // TelephonyDisplayInfo exists only on API 30+, so older releases post nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            handler.sendMessage(handler.obtainMessage(MESSAGE_DISPLAY_INFO_CHANGED, telephonyDisplayInfo))
            Log.d(TAG, "onDisplayInfo received: " + telephonyDisplayInfo.overrideNetworkType)
        }
    }

    /**
     * These codes are the message what values the handler dispatches on, so they must stay
     * distinct.
     */
    companion object {
        val TAG: String = AirlyticsPhoneStateListener::class.java.simpleName
        //onSignalStrengthsChanged(signalStrength: SignalStrength)
        const val MESSAGE_SIGNAL_STRENGTHS_CHANGED = 2

        //onCellLocationChanged(location: CellLocation)
        const val MESSAGE_LOCATION_CHANGED = 1

        //onCellInfoChanged(cellInfo: List<CellInfo?>?)
        const val MESSAGE_CELL_INFO_CHANGED = 3

        //onServiceStateChanged(serviceState: ServiceState)
        const val MESSAGE_SERVICE_STATE_CHANGED = 4

        //onDataConnectionStateChanged(int state)
        const val MESSAGE_DATA_CONNECTION_STATE_CHANGED = 6

        //onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo)
        const val MESSAGE_DISPLAY_INFO_CHANGED = 7
    }
}
