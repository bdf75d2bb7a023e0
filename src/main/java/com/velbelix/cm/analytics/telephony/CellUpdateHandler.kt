/*
 * Dispatches telephony messages, identified by AirlyticsPhoneStateListener's message codes, to the
 * base class's signal, service-state and neighbor logic, and keeps the type-1 cell session matched
 * to the serving cell. checkCellSessionChange picks the current cell from cell info. It stops the
 * session when no cell is found and a non-empty cell list was seen, and otherwise hands the cell
 * to CellUtil. Construction runs a neighbor update right away, which also arms the neighbor
 * interval if any LTE or NR cell was found.
 */
package com.velbelix.cm.analytics.telephony

import android.content.Context
import android.os.Build
import android.os.Message
import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.model.CellSession
import com.velbelix.cm.analytics.util.CellUtil
import com.velbelix.cm.analytics.util.CellUtil.Companion.getAllCellInfo
import com.velbelix.cm.analytics.util.CellUtil.Companion.getCurrentCellIdentity
import com.velbelix.cm.analytics.util.CellUtil.Companion.getNrState
import com.velbelix.cm.analytics.util.CellUtil.Companion.isAirplaneModeOn
import com.velbelix.cm.analytics.util.CellUtil.Companion.isNotInService
import com.velbelix.cm.analytics.util.CellUtil.Companion.isNsa

/**
 * Handles location, signal, cell info, service state and data connection messages
 * and keeps the cell session up to date.
 */
open class CellUpdateHandler
/**
 * Passes 1 as sessionType, the same value hard-coded in serviceStateChanged and in the
 * createCellSessionIfNeeded call.
 */
constructor(analytics: IAnalytics, telephonyManager: TelephonyManager) : BasePhoneStateHandler(analytics, telephonyManager, 1) {
    private val context: Context

    // Runs after the base constructor, so analytics and telephonyManager are already set when
    // updateCellInfoList(null) queries cells.
    init {
        context = analytics.context
        updateCellInfoList(null)
    }

    @WorkerThread
    private fun checkCellSessionChange(cellInfoList: List<CellInfo?>?) {
        val analytics = analytics

        // Without location access the session is left exactly as it is.
        if (!analytics.permissionHelper.hasLocationAccess()) {
            return
        }
        val session = analytics.getSession(sessionType) as CellSession?
        val prevNsa = isNsa(session)
        var cellInfos = cellInfoList
        val currCell = if (isNotInService(telephonyManager, context)) {
            // no service, so there is no current cell
            null
        } else {
            if (cellInfos == null) {
                cellInfos = getAllCellInfo(telephonyManager, context)
            }
            getCurrentCellIdentity(cellInfos?.filterNotNull(), prevNsa)
        }
        // When out of service, no query is made, so a null input list leaves the session running.
        // A non-empty list with no current cell stops a session whose identity has an MCC.
        if (currCell == null) {
            if (session != null && session.aCellIdentity!!.mcc != null) {
                if (cellInfos != null && cellInfos.isNotEmpty()) {
                    analytics.stopSession(sessionType)
                }
            }
        } else {
            // Whether a new session actually starts is decided inside createCellSessionIfNeeded.
            CellUtil().createCellSessionIfNeeded(analytics, currCell, 1, false)
        }
    }

    @WorkerThread
    override fun handleMessage(msg: Message) {
        val analytics = analytics

        when (msg.what) {
            AirlyticsPhoneStateListener.MESSAGE_LOCATION_CHANGED -> {
                Log.v(TAG, "Received MESSAGE_LOCATION_CHANGE")
                checkCellSessionChange(null)
                updateCellInfoList(null)
            }
            AirlyticsPhoneStateListener.MESSAGE_SIGNAL_STRENGTHS_CHANGED -> {
                // signal strength changed
                onCellSignalChanged(msg.obj as SignalStrength)
                // Below API 29, a signal change also triggers a re-check of the serving cell.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    checkCellSessionChange(null)
                }
            }
            AirlyticsPhoneStateListener.MESSAGE_CELL_INFO_CHANGED -> {
                Log.v(TAG, "Received MESSAGE_CELL_INFO_CHANGE")
                val cellInfo = msg.obj
                // A non-list payload becomes null, which makes both calls below query the
                // TelephonyManager themselves.
                val cellInfoList = if (cellInfo is List<*>) msg.obj as List<CellInfo>? else null
                checkCellSessionChange(cellInfoList)
                updateCellInfoList(cellInfoList)
            }
            AirlyticsPhoneStateListener.MESSAGE_DATA_CONNECTION_STATE_CHANGED -> {
                Log.v(TAG, "Received MESSAGE_DATA_CONNECTION_CHANGED")
                val on = msg.obj as Int
                // A data disconnect alone keeps the session; it is stopped only if airplane mode
                // is also on.
                if (on == TelephonyManager.DATA_DISCONNECTED) {
                    // Stop the cell session when data is disconnected while airplane mode is on
                    val appContext = context.applicationContext
                    val session = analytics.getSession(sessionType) as CellSession?
                    if (isAirplaneModeOn(appContext.contentResolver) && session != null) {
                        analytics.stopSession(sessionType)
                    }
                }
            }
            // service state changed; NR state 3 means NR connected
            AirlyticsPhoneStateListener.MESSAGE_SERVICE_STATE_CHANGED ->
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    // NR state is read only on API 29 exactly. Every other version calls
                    // serviceStateChanged(false), which moves an NR or NSA session back to LTE or
                    // stops it.
                    serviceStateChanged(getNrState(msg.obj as ServiceState, analytics, 1) == 3)
                } else
                    serviceStateChanged(false)
            else ->
                Log.w(TAG, "Received unknown message " + msg.what)
        }
    }

    companion object {
        val TAG: String = CellUpdateHandler::class.java.simpleName
    }
}
