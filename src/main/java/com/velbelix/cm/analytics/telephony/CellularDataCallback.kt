/*
 * Watches the global mobile_data setting through a ContentObserver on the worker handler. On each
 * change it reads whether data is enabled for the default data subscription, and sends CellOnEvent
 * or CellOffEvent only when that differs from the last sent state. register must run first,
 * because it sets the managers that onChange needs; unregister clears them, so any later onChange
 * does nothing.
 */
package com.velbelix.cm.analytics.telephony

import android.content.Context
import android.database.ContentObserver
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.CellOffEvent
import com.velbelix.cm.analytics.event.CellOnEvent

class CellularDataCallback(val iAnalytics: IAnalytics, workerHandler: Handler) : ContentObserver(workerHandler) {
    private val settingCellular: Uri?

    @VisibleForTesting
    var connectivityManager: ConnectivityManager? = null

    @VisibleForTesting
    var telephonyManager: TelephonyManager? = null

    /**
     * Null until the first event, so the first successful check always sends one.
     */
    @VisibleForTesting
    var currentState: Boolean? = null

    init {
        settingCellular = Settings.Global.getUriFor("mobile_data")
    }

    override fun onChange(selfChange: Boolean) {
        connectivityManager?.let { validateNetworkChange(it) }
    }

    fun register(appContext: Context) {
        val conMgr = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        connectivityManager = conMgr
        val mgrPhoneService = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        telephonyManager = mgrPhoneService
        try {
            // Passing true also delivers changes for descendant URIs. If registration throws
            // SecurityException, the error is logged and no change callbacks arrive.
            appContext.contentResolver.registerContentObserver(settingCellular!!, true, this)
        } catch (ex: SecurityException) {
            Log.e(TAG, "failed to register content observer", ex)
        }
    }

    fun sendCellStatusEvent(state: Boolean) {
        Log.v(TAG, "CellularDataCallback: onChange: state=$state")
        currentState = state
        if (state) {
            iAnalytics.sendEvent(CellOnEvent())
            Log.v(TAG, "Received DATA_CONNECTED")
        } else {
            iAnalytics.sendEvent(CellOffEvent())
            Log.v(TAG, "Received DATA_DISCONNECTED")
        }
    }

    fun unregister(appContext: Context) {
        telephonyManager = null
        connectivityManager = null
        appContext.contentResolver.unregisterContentObserver(this)
    }

    fun validateNetworkChange(conMgr: ConnectivityManager) {
        // Every cellular network reads the same default-subscription state. After the first send
        // updates currentState, later iterations in the same pass send nothing.
        for (network in conMgr.allNetworks) {
            val nc = conMgr.getNetworkCapabilities(network)
            val telMgr = telephonyManager
            // isDataEnabled needs API 26 (O), so older devices never send events.
            if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && telMgr != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ) {
                val dataSub = SubscriptionManager.getDefaultDataSubscriptionId()
                try {
                    // If permission is lacking, the exception is logged and currentState stays
                    // unchanged, so the next change is retried against the old state.
                    val state = telMgr.createForSubscriptionId(dataSub).isDataEnabled
                    if (currentState != state) {
                        sendCellStatusEvent(state)
                    }
                } catch (ex: SecurityException) {
                    Log.e(TAG, "Lacks permission", ex)
                }
            }
        }
    }

    companion object {
        private val TAG = CellularDataCallback::class.java.simpleName
    }
}
