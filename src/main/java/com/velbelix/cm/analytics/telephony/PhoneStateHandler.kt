/*
 * Processes phone-state messages for one subscription's session type, after the base handler has
 * seen each message. Cell-info lists lose their null entries and go to updateCellInfoList, and
 * signal strengths go to onCellSignalChanged. A service state is turned into a cell identity
 * through CellUtil. A found identity may open a new cell session, while a missing one stops any
 * session held for that type. updateServiceState pushes the current service state through the same
 * path on demand.
 */
package com.velbelix.cm.analytics.telephony

import app.core.CellInfoCallbackAdapter
import android.annotation.SuppressLint
import android.os.Build
import android.os.Message
import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.model.CellSession
import com.velbelix.cm.analytics.util.CellUtil
import com.velbelix.cm.analytics.util.SdkExecutor

@RequiresApi(api = Build.VERSION_CODES.Q)
@WorkerThread
class PhoneStateHandler(
    analytics: IAnalytics, telephonyManager: TelephonyManager,
    sessionType: Int
) : BasePhoneStateHandler(analytics, telephonyManager, sessionType) {
    /**
     * processes messages for actions performed in PhoneStateListener
     * such as serviceStateChanged.
     */
    override fun handleMessage(msg: Message) {
        // The base handler sees every message first; the three codes below then get this class's
        // additional handling.
        super.handleMessage(msg)
        val obj = msg.obj
        when (msg.what) {
            // cell info list changed
            AirlyticsPhoneStateListener.MESSAGE_CELL_INFO_CHANGED ->{
                // The type check guards the unchecked cast: only list objects are cast, and null
                // entries are dropped before the update.
                if (obj is List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    updateCellInfoList((obj as List<CellInfo?>).filterNotNull())
                }
            }
            // signal strength changed
            AirlyticsPhoneStateListener.MESSAGE_SIGNAL_STRENGTHS_CHANGED -> {
                if (obj is SignalStrength) {
                    onCellSignalChanged(obj)
                }
            }
            // service state changed
            AirlyticsPhoneStateListener.MESSAGE_SERVICE_STATE_CHANGED -> {
                if (obj is ServiceState) {
                    onServiceStateChanged(obj)
                }
            }

            else -> {}
        }
    }

    @SuppressLint("MissingPermission")
    private fun onServiceStateChanged(serviceState: ServiceState?) {
        val cellIdentity = serviceState?.let { CellUtil.getACellIdentity(
            telephonyManager, it, analytics, sessionType
        ) }
        if (cellIdentity != null) {
            // The returned flag tells whether a new cell was handled and gates the follow-up
            // cell-info request below.
            val newCellHandled =
                CellUtil().createCellSessionIfNeeded(analytics, cellIdentity, sessionType, false)
            // Only session type 2, with fine-location permission, asks for a fresh cell-info
            // update after a new cell. The result comes back through an SdkExecutor and goes into
            // updateCellInfoList.
            if (newCellHandled && sessionType == 2 && analytics.permissionHelper.hasAccessFineLocationPermission()) {
                telephonyManager.requestCellInfoUpdate(SdkExecutor(analytics), CellInfoCallbackAdapter.toCellInfoCallback(
                    object : TelephonyManager.CellInfoCallback() {
                        override fun onCellInfo(cellInfoList: List<CellInfo?>) {
                            updateCellInfoList(cellInfoList.filterNotNull())
                        }
                    }))
            }
        } else {
            // With no identity, including a null service state, the current session of this type
            // is stopped; nothing happens when there is none.
            stopExisting(analytics.getSession(sessionType) as CellSession?)
        }
    }

    @SuppressLint("MissingPermission")
    fun updateServiceState() {
        // A null service state pushes nothing, so no session is started or stopped.
        val serviceState = telephonyManager.serviceState
        if (serviceState != null) {
            onServiceStateChanged(serviceState)
        }
    }

    private fun stopExisting(existingCellSession: CellSession?) {
        if (existingCellSession != null) {
            analytics.stopSession(sessionType)
        }
    }
}
