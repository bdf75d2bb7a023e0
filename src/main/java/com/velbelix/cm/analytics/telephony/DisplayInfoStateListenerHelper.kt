/*
 * Keeps one display-info listener per session type in a three-slot array and registers each with
 * its subscription's TelephonyManager. startDisplayInfoListener walks the subscription list and
 * builds a DisplayInfoCellUpdateHandler and a listener for each session type. It stops any
 * listener already in that slot before registering the new one. On API 31+ an
 * AirlyticsPhoneCallback goes through TelephonyCallback registration, and other listeners go
 * through PhoneStateListener.listen. stopDisplayInfoListener reverses this for every filled slot
 * and clears it, and registration errors are only logged.
 */
package com.velbelix.cm.analytics.telephony

import app.core.TelephonyCallbackAdapter
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.velbelix.cm.analytics.IAnalytics
import com.velbelix.cm.analytics.util.SdkExecutor
import org.jetbrains.annotations.TestOnly

class DisplayInfoStateListenerHelper(private val iAnalytics: IAnalytics) {
    /**
     * Slots are indexed by session type, so a session type must be 0, 1 or 2 to fit in this array.
     */
    private val displayInfoPhoneStateListenerArray: Array<AirlyticsPhoneStateListener?> = arrayOfNulls(3)

    /**
     * The subscription count is read from iAnalytics.subscriptionHelper, but TelephonyManager
     * lookups go through this replaceable field.
     */
    @VisibleForTesting
    internal var subscriptionHelper = iAnalytics.subscriptionHelper

    /**
     * Detaches a listener through the same API path that registered it, so a callback registered
     * with registerTelephonyCallback is not passed to listen. A null TelephonyManager makes this
     * do nothing.
     */
    private fun stopListeningForCallBacks(
        telephonyManager: TelephonyManager?,
        displayInfoPhoneStateListener: AirlyticsPhoneStateListener
    ) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && displayInfoPhoneStateListener is AirlyticsPhoneCallback) {
                telephonyManager?.unregisterTelephonyCallback(
                    TelephonyCallbackAdapter.toTelephonyCallback(
                        displayInfoPhoneStateListener.callback
                    )
                )
            } else {
                telephonyManager?.listen(displayInfoPhoneStateListener, PhoneStateListener.LISTEN_NONE)
            }
        } catch (e: SecurityException) {
            Log.e(TAG, "Failed to unregister listener", e)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Failed to register listener", e)
        }
    }

    @TestOnly
    fun getDisplayInfoPhoneStateListenerArray(): Array<AirlyticsPhoneStateListener?> {
        return displayInfoPhoneStateListenerArray
    }

    fun startDisplayInfoListener() {
        // Below API 30 nothing is registered and the array stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            for (sub in iAnalytics.subscriptionHelper.subscriptionIdList.indices) {
                val sessionType = SubscriptionHelper.getSessionType(sub)
                val tm: TelephonyManager? = subscriptionHelper.getTelephonyManager(sessionType)
                // A subscription without a TelephonyManager is skipped and keeps any listener left
                // in its slot from an earlier start.
                if (tm == null) {
                    continue
                }
                val helper = DisplayInfoCellUpdateHandler(iAnalytics, tm, sessionType)
                val displayInfoPhoneStateListener = getPhoneStateListener(helper)
                // Stopping the previous listener before overwriting its slot keeps a repeated
                // start from leaving two listeners attached for one session type.
                displayInfoPhoneStateListenerArray[sessionType]?.let { stopListeningForCallBacks(tm, it) }
                displayInfoPhoneStateListenerArray[sessionType] = displayInfoPhoneStateListener
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && displayInfoPhoneStateListener is AirlyticsPhoneCallback) {
                        tm.unregisterTelephonyCallback(
                            TelephonyCallbackAdapter.toTelephonyCallback(
                                displayInfoPhoneStateListener.callback
                            )
                        )
                        // Callbacks are delivered through an SdkExecutor built from the analytics
                        // instance, not on the registering thread.
                        tm.registerTelephonyCallback(
                            SdkExecutor(iAnalytics),
                            TelephonyCallbackAdapter.toTelephonyCallback(
                                displayInfoPhoneStateListener.callback
                            )
                        )
                    } else {
                        tm.listen(
                            displayInfoPhoneStateListener,
                            PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
                        )
                    }
                } catch (e: SecurityException) {
                    Log.e(TAG, "Failed to register listener", e)
                } catch (e: IllegalStateException) {
                    Log.e(TAG, "Failed to register listener", e)
                }
            }
        }
    }

    /**
     * Each slot index is used as the session type when looking up the TelephonyManager, matching
     * how startDisplayInfoListener filled the slots.
     */
    fun stopDisplayInfoListener() {
        for (index in displayInfoPhoneStateListenerArray.indices) {
            val listener = displayInfoPhoneStateListenerArray[index]
            if (listener != null) {
                stopListeningForCallBacks(subscriptionHelper.getTelephonyManager(index), listener)
                displayInfoPhoneStateListenerArray[index] = null
            }
        }
    }

    companion object {
        val TAG = DisplayInfoStateListenerHelper::class.java.simpleName
    }
}
