/*
 * Turns telephony callbacks into cell analytics. A signal-strength update becomes an RSRP value,
 * which is pushed to the RSRP observable and then throttled into signal-changed and low-signal
 * events. Service-state changes switch the type-1 session between LTE, NSA and NR identities, and
 * cell info lists become neighbor events. Each event kind has its own next-allowed timestamp, so a
 * burst of callbacks yields at most one event of that kind per configured interval. The handler is
 * bound to the main looper.
 */
package com.velbelix.cm.analytics.telephony

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.Configuration
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.CellNeighborEvent
import com.velbelix.cm.analytics.event.CellSignalChangedEvent
import com.velbelix.cm.analytics.event.LowCellSignalEvent
import com.velbelix.cm.analytics.model.CellSession
import com.velbelix.cm.analytics.util.CellUtil.Companion.createCellSession
import com.velbelix.cm.analytics.util.CellUtil.Companion.getAllCellInfo
import com.velbelix.cm.analytics.util.CellUtil.Companion.getLteRsrp
import com.velbelix.cm.analytics.util.CellUtil.Companion.getNrRsrp
import kotlin.math.abs

/**
 * Handle RSRP value, if it exceeds [Configuration.cellSignalStrengthReportingDelta] and it didn't report for
 * [Configuration.cellSignalStrengthReportingInterval] seconds [CellSignalChangedEvent] will be sent.
 *
 */
open class BasePhoneStateHandler(
    val analytics: IAnalytics,
    val telephonyManager: TelephonyManager,
    val sessionType: Int
) : Handler(
    Looper.getMainLooper()
) {
    /**
     * Starting at Int.MAX_VALUE keeps the first difference far above any delta for ordinary
     * negative RSRP readings, so the first reading is reported once the time gate allows it.
     */
    private var mLastReportedRsrp = Int.MAX_VALUE

    /**
     * Epoch milliseconds before which no CellSignalChangedEvent is sent; the initial 0 lets the
     * first qualifying reading through.
     */
    @VisibleForTesting
    var nextSignalEvent: Long = 0

    @VisibleForTesting
    var nextLowSignalEvent: Long = 0

    @VisibleForTesting
    var nextCellNeighborsEvent: Long = 0

    fun onCellSignalChanged(signalStrength: SignalStrength) {
        Log.v(TAG, "Received MESSAGE_SIGNAL_CHANGE")
        val session = analytics.getSession(sessionType) as CellSession?
        if (session != null) {
            val currentTime = System.currentTimeMillis()
            // Sessions flagged as NR or 5G NSA read the NR RSRP; all others read the LTE RSRP.
            val rsrp = if (session.isCellSessionNetworkNR || session.isCellSessionNetwork5gNsa) getNrRsrp(signalStrength) else getLteRsrp(signalStrength)

            val cf = analytics.configuration
            val locationHelper = analytics.locationHelper
            // Observers receive every reading, including those that produce no event.
            analytics.rsrpDataObservable.notifyObservers(rsrp)

            //send signal strength event only if the delta is reached and we can send more events
            if ((currentTime >= nextSignalEvent) && (abs(rsrp - mLastReportedRsrp) >= cf.cellSignalStrengthReportingDelta)) {
                // The baseline moves only when an event is sent. Example: last reported -100 with
                // delta 6. A reading of -95 (difference 5) is skipped, and -94 (difference 6) is
                // sent and becomes the new baseline. With an interval of 60, the next signal event
                // cannot come sooner than 60,000 ms later.
                nextSignalEvent = System.currentTimeMillis() + cf.cellSignalStrengthReportingInterval * 1000L
                mLastReportedRsrp = rsrp
                analytics.sendEvent(CellSignalChangedEvent(signalStrength, session.sessionId, locationHelper.lastKnownLocation, session.isCellSessionNetworkNR))
            }

            //send low signal strength event
            if ((currentTime >= nextLowSignalEvent) && (rsrp <= cf.lowCellSignalStrengthReportingThreshold)) {
                // Independent of the delta check: while RSRP stays at or below the threshold, one
                // low-signal event goes out per low-signal interval.
                nextLowSignalEvent = System.currentTimeMillis() + cf.lowCellSignalStrengthReportingInterval * 1000L
                analytics.sendEvent(LowCellSignalEvent(signalStrength, session.sessionId, locationHelper.lastKnownLocation, session.isCellSessionNetworkNR))
            }
        }
    }

    /**
     * Always works on session type 1. When NR is connected and there is no session, an NR session
     * with an unknown identity is started. When the current session is plain LTE, an NSA-flagged
     * copy of its LTE identity starts a new session. When NR is not connected and the session was
     * NR or NSA, it reverts to an LTE copy, or stops if the identity is not LTE.
     */
    open fun serviceStateChanged(isNrConnected: Boolean) {
        val analytics = analytics
        val session = analytics.getSession(1) as CellSession?

        if (isNrConnected) {
            if (session == null) {
                // possibily 5g sa
                val nrFromEmpty = ALteCellIdentity(ALteCellIdentity.UNKNOWN, "NR")
                createCellSession(nrFromEmpty, 1, analytics)
            } else if (!session.isCellSessionNetworkNR && !session.isCellSessionNetwork5gNsa) {
                if (session.aCellIdentity is ALteCellIdentity) {
                    // possibly 5g nsa
                    val newCell = ALteCellIdentity(session.aCellIdentity, "LTE")
                    newCell.isNsa = true
                    createCellSession(newCell, 1, analytics)
                } else
                    Log.e(CellUpdateHandler.TAG, "Unexpected CellIdentity: " + session.aCellIdentity)
            }
        } else if (session != null
            && (session.isCellSessionNetworkNR || session.isCellSessionNetwork5gNsa)
        ) {
            val id = session.aCellIdentity
            if (id is ALteCellIdentity) {
                val newCell = ALteCellIdentity(id, "LTE")
                createCellSession(newCell, 1, analytics)
            } else
                analytics.stopSession(1)
        }
    }

    fun updateCellInfoList(cellInfoListIn: List<CellInfo>?) {
        // The gate is checked first, so calls inside the interval return without even querying
        // cell info.
        if (System.currentTimeMillis() < nextCellNeighborsEvent) {
            return
        }

        // A null list falls back to querying the TelephonyManager directly; if that also yields
        // null, nothing happens.
        val realCellInfoList = cellInfoListIn ?: getAllCellInfo(telephonyManager, analytics.context)
        if (realCellInfoList == null) {
            return
        }

        val selectedList = ArrayList<ACellIdentity>(realCellInfoList.size)
        // Only LTE entries, and NR entries from API 29 (Q) on, are kept; other radio types are
        // dropped.
        for (info in realCellInfoList) {
            if (info is CellInfoLte) {
                val lteCellIdentity = ALteCellIdentity(info, false)
                selectedList.add(lteCellIdentity)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info is CellInfoNr) {
                val identity = info.cellIdentity
                if (identity is CellIdentityNr) {
                    val nrCellIdentity = ANrCellIdentity(info, identity)
                    selectedList.add(nrCellIdentity)
                }
            }
        }

        // The interval advances only when something was sent, so an empty selection lets the next
        // call try again immediately.
        if (selectedList.isNotEmpty()) {
            val cf = analytics.configuration
            nextCellNeighborsEvent = System.currentTimeMillis() + cf.cellNeighborReportInterval * 1000L
            analytics.sendEvent(CellNeighborEvent(selectedList))
            analytics.locationHelper.updateLocation()
        }
    }

    companion object {
        private val TAG = BasePhoneStateHandler::class.java.simpleName
    }
}
