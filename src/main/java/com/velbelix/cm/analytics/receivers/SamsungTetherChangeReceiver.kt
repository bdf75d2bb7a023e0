/*
 * Forwards changes in the station count of a Samsung Wi-Fi hotspot to analytics. register()
 * listens for the Samsung access-point broadcast on the analytics context. Each received broadcast
 * that has extras becomes a TetherChangedEvent carrying the STA_COUNT extra. A failed registration
 * is reported as an ErrorEvent instead of propagating.
 */
package com.velbelix.cm.analytics.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BaseBundle
import android.os.Build
import android.util.Log

import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.event.ErrorEvent
import com.velbelix.cm.analytics.event.TetherChangedEvent

class SamsungTetherChangeReceiver (analytics: IAnalytics) : BaseReceiver(analytics) {
    private val context: Context = analytics.getContext()

    override fun onReceive(context: Context?, intent: Intent?) {
        val bundle: BaseBundle? = intent?.extras
        if (bundle != null) {
            // The nullable cast turns a missing extra into null. With no count, the let block
            // yields null, and that null is what sendEvent receives.
            val staCount: Int? = bundle.get(STA_COUNT) as Int?
            Log.d(TAG,"sta_count: "+staCount)
            mAnalytics.sendEvent(
                    staCount?.let {
                    TetherChangedEvent(
                        it
                    )
                }
                ) 
        }
    }

    fun register() {
        val samsungTethering = IntentFilter()
        samsungTethering.addAction(SAMSUNG_WIFI_AP_STATE_CHANGED)
        // Any Throwable from registration is caught, so register() never throws and the caller
        // carries on without this receiver.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(this, samsungTethering, Context.RECEIVER_NOT_EXPORTED  )
            } else {
                context.registerReceiver(this, samsungTethering)
            }
        } catch (ex: Throwable) {
            mAnalytics.sendEvent(
                ErrorEvent(
                    4,
                    ERROR_TAG, "TetherChange Receiver registration failed", "",  ex
                )
            )
        }
    }

    companion object {
        private const val ERROR_TAG = "Registration exception"

        const val STA_COUNT = "STA_COUNT"
        const val SAMSUNG_WIFI_AP_STATE_CHANGED =   "com.samsung.android.net.wifi.WIFI_AP_STA_STATE_CHANGED"

        private val TAG: String = SamsungTetherChangeReceiver::class.java.simpleName
    }
}
