/*
 * Handles display-info change messages for one subscription's session type and ignores every other
 * message code. For each such message it records the override network type through setNRState and
 * derives an NR state with CellUtil.getNrStateForR. It then logs both network types and hands the
 * NR state to the inherited serviceStateChanged.
 */
package com.velbelix.cm.analytics.telephony

import android.os.Build
import android.os.Message
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.util.CellUtil

@RequiresApi(api = Build.VERSION_CODES.R)
open class DisplayInfoCellUpdateHandler(
    analytics: IAnalytics, telephonyManager: TelephonyManager,
    sessionType: Int
) : BasePhoneStateHandler(analytics, telephonyManager, sessionType) {

    /**
     * The telephony display info change message (7) is the only event processed by this class.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            AirlyticsPhoneStateListener.MESSAGE_DISPLAY_INFO_CHANGED -> {
                // The message object must be a TelephonyDisplayInfo; any other object makes this
                // cast throw ClassCastException.
                val telephonyDisplayInfo =(msg.obj as TelephonyDisplayInfo)
                analytics.setNRState(telephonyDisplayInfo.overrideNetworkType, sessionType)
                // The NR state passed on is derived from the whole display info, while setNRState
                // above receives only the raw override type.
                val nrState = CellUtil.getNrStateForR(telephonyDisplayInfo)
                Log.i(TAG, "for mmwave: networkType=" + telephonyDisplayInfo.networkType + " overrideType=" + telephonyDisplayInfo.overrideNetworkType);
                serviceStateChanged(nrState)
            }
            else -> {}
        }
    }

    companion object {
        val TAG = DisplayInfoCellUpdateHandler::class.java.simpleName
    }
}
