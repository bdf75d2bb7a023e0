/*
 * Turns Android tether-state broadcasts into analytics events that describe which interfaces are
 * tethered. register() subscribes to TETHER_STATE_CHANGED on the analytics context. onReceive logs
 * the available, active, tethered and errored lists. It then maps the tethered interface names
 * through getTetherArray into a TetherStartEvent, or sends a TetherStopEvent when that list is
 * empty.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.TetherStartEvent
import com.velbelix.cm.analytics.event.TetherStopEvent

class TetherBroadcastReceiver (analytics: IAnalytics) : BaseReceiver(analytics) {
    private val context: Context = analytics.getContext()

    @VisibleForTesting
    internal fun getTetherArray(tetherArray: ArrayList<String>): ArrayList<String> {
        val array = ArrayList<String>()
        for (i in tetherArray) {
            when {
                i.contains(W_LAN) -> array.add(WIFI)
                // Exact match, unlike the substring and prefix tests around it.
                i == P2P0 -> array.add(BLUETOOTH)
                i.contains(RNDIS0) -> array.add(USB)
                i.startsWith(ETH) -> array.add(ETHERNET)
                else -> array.add(UNKNOWN)
            }
        }
        return array
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action === TETHER_STATE_CHANGED) {
            val tetherArray = intent.getStringArrayListExtra(TETHER_ARRAY)
            Log.d(TAG, "availableArray:${intent.getStringArrayListExtra("availableArray")}")
            Log.d(TAG, "activeArray:${intent.getStringArrayListExtra("activeArray")}")
            Log.d(TAG, "$TETHER_ARRAY$tetherArray")
            Log.d(TAG, "erroredArray:${intent.getStringArrayListExtra("erroredArray")}")
            // A missing extra sends nothing, while an empty list is treated as tethering having
            // stopped.
            tetherArray?.let {
                if (it.size > 0) {
                    val array = getTetherArray(it)
                    Log.d(TAG, "Current tether List:$array")
                    mAnalytics.sendEvent(TetherStartEvent(array))
                } else {
                    mAnalytics.sendEvent(
                            TetherStopEvent()
                    )
                }
            }
        }
    }

    fun register() {
        val androidTethering = IntentFilter()
        androidTethering.addAction(TETHER_STATE_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The exported flag lets senders outside this app deliver broadcasts to the receiver.
            context.registerReceiver(this, androidTethering, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(this, androidTethering)
        }
    }
    companion object {
        private val TAG: String = TetherBroadcastReceiver::class.java.simpleName
        const val TETHER_ARRAY = "tetherArray"
        const val W_LAN = "wlan"
        const val P2P0 = "p2p0"
        const val RNDIS0 = "rndis0"
        const val ETH = "eth"
        const val TETHER_STATE_CHANGED = "android.net.conn.TETHER_STATE_CHANGED"
        const val WIFI = "wifi"
        const val BLUETOOTH = "bluetooth"
        const val USB = "usb"
        const val ETHERNET = "ethernet"
        const val UNKNOWN = "unknown"
    }
}
