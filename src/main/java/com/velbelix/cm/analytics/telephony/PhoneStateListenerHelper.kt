/*
 * Starts the SDK's phone-state listeners and stores them in the SDK's phoneStateListeners array,
 * indexed by session type. startPhoneStateListener treats a filled slot 1 as already running and
 * only restarts the cell session. Otherwise, given a primary TelephonyManager and fine-location
 * permission, it picks one of two paths. The legacy path, used in single-SIM mode or below API 29,
 * puts one CellUpdateHandler listener in slot 1. The new path registers a PhoneStateHandler
 * listener per subscription. On API 31+ AirlyticsPhoneCallback listeners use TelephonyCallback
 * registration and others use listen, and registration errors are only logged.
 */
package com.velbelix.cm.analytics.telephony

import app.core.TelephonyCallbackAdapter
import android.annotation.SuppressLint
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.util.CellUtil
import com.velbelix.cm.analytics.util.SdkExecutor
import org.jetbrains.annotations.TestOnly

@WorkerThread
open class PhoneStateListenerHelper
internal constructor(private var airlyticsSDK: AirlyticsSDK) {
    @TestOnly
    fun setSingleSimMode(isSingleSimMode: Boolean) {
        // Writes to the shared configuration, which decides the path taken by the next
        // startPhoneStateListener call that is not already started.
        airlyticsSDK.getConfiguration().isSingleSimMode = isSingleSimMode
    }

    fun getPhoneStateListeners(): Array<PhoneStateListener?> {
        return airlyticsSDK.phoneStateListeners
    }

    // Builds a listener for the handler and registers it, as a TelephonyCallback on API 31+ or
    // with the given flags otherwise. The listener is returned even when registration failed, so
    // the caller still stores it.
    private fun startTelephonyManagerCallBack(
        phoneStateHandler: PhoneStateHandler,
        telephonyManager: TelephonyManager,
        listenFlag: Int
    )
            : AirlyticsPhoneStateListener {
        val phoneStateListener = getPhoneStateListener(phoneStateHandler)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && phoneStateListener is AirlyticsPhoneCallback) {
                telephonyManager.unregisterTelephonyCallback(
                    TelephonyCallbackAdapter.toTelephonyCallback(
                        phoneStateListener.callback
                    )
                )
                telephonyManager.registerTelephonyCallback(
                    SdkExecutor(
                        airlyticsSDK
                    ),
                    TelephonyCallbackAdapter.toTelephonyCallback(phoneStateListener.callback)
                )
            } else {
                telephonyManager.listen(phoneStateListener, listenFlag)
            }
        } catch (e: SecurityException) {
            Log.e(DisplayInfoStateListenerHelper.TAG, "Failed to register listener", e)
        } catch (e: IllegalStateException) {
            Log.e(DisplayInfoStateListenerHelper.TAG, "Failed to register listener", e)
        }
        return phoneStateListener
    }

    /**
     * Used in single SIM mode or below API level 29.
     * @param telephonyManager instance of TelephonyManager
     */
    @SuppressLint("MissingPermission")
    @WorkerThread
    protected open fun startLegacyPhoneStateListener(
        telephonyManager: TelephonyManager,
        phoneStateListeners: Array<PhoneStateListener?>
    ) {
        val cellUpdateHandler = CellUpdateHandler(airlyticsSDK, telephonyManager)
        // Example: on API 29 the flags become DATA_CONNECTION_STATE, SIGNAL_STRENGTHS, CELL_INFO
        // and SERVICE_STATE; on API 28 CELL_LOCATION is added instead of the last two.
        val phoneStateListenerFlag =
            getPhoneStateListenerFlag(PhoneStateListener.LISTEN_DATA_CONNECTION_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        val phoneStateListener = getPhoneStateListener(cellUpdateHandler)
        // Stored before registration, so slot 1 marks the listener as started even if registration
        // throws.
        phoneStateListeners[1] = phoneStateListener
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && phoneStateListener is AirlyticsPhoneCallback) {
                telephonyManager.unregisterTelephonyCallback(
                    TelephonyCallbackAdapter.toTelephonyCallback(
                        phoneStateListener.callback
                    )
                )
                // Unlike the other paths, this one uses an executor that runs callbacks directly
                // on the calling thread instead of SdkExecutor.
                telephonyManager.registerTelephonyCallback(
                    { r -> r.run() },
                    TelephonyCallbackAdapter.toTelephonyCallback(phoneStateListener.callback)
                )
            } else {
                telephonyManager.listen(phoneStateListener, phoneStateListenerFlag)
            }
        } catch (e: SecurityException) {
            Log.e(DisplayInfoStateListenerHelper.TAG, "Failed to register listener", e)
        } catch (e: IllegalStateException) {
            Log.e(DisplayInfoStateListenerHelper.TAG, "Failed to register listener", e)
        }

        // Manually request an initial cell info update on api > 28
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            phoneStateListener.onCellInfoChanged(null)
        }
    }

    /**
     * Api Level 29 and later
     */
    @WorkerThread
    @RequiresApi(api = Build.VERSION_CODES.Q)
    protected fun startNewPhoneStateListener(phoneStateListeners: Array<PhoneStateListener?>) {
        val subscriptionHelper = airlyticsSDK.subscriptionHelper
        // A subscription without a TelephonyManager is skipped and its slot is left untouched.
        for (sub in subscriptionHelper.subscriptionIdList.indices) {
            val sessionType = SubscriptionHelper.getSessionType(sub)
            val telephonyManager = subscriptionHelper.getTelephonyManager(sessionType)
                ?: continue
            val phoneStateHandler = PhoneStateHandler(
                airlyticsSDK, telephonyManager,
                sessionType
            )

            val phoneStateListener = startTelephonyManagerCallBack(
                phoneStateHandler, telephonyManager,
                PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or PhoneStateListener.LISTEN_CELL_INFO
            )
            // The slot index equals the session type, so the display-info helper and this array
            // use the same numbering.
            phoneStateListeners[sessionType] = phoneStateListener
            // Pushes the current service state at once, so a cell session can start without
            // waiting for the first callback.
            phoneStateHandler.updateServiceState()
        }
    }

    fun startPhoneStateListener() {
        val phoneStateListeners = airlyticsSDK.phoneStateListeners
        // already started
        if (phoneStateListeners[1] != null) {
            // Only slot 1 is checked. The legacy path always fills it, and when it is set a
            // repeated start only restarts the cell session instead of registering again.
            stopAndStartCellSession()
            return
        }
        val telephonyManager = CellUtil.getPrimaryTelephonyManager(airlyticsSDK.getContext())
        // Without a primary TelephonyManager or fine-location permission nothing is registered and
        // slot 1 stays empty, so a later call tries again.
        if (telephonyManager != null && airlyticsSDK.getPermissionHelper().hasAccessFineLocationPermission()) {
            if (airlyticsSDK.getConfiguration().isSingleSimMode || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                startLegacyPhoneStateListener(telephonyManager, phoneStateListeners)
            } else {
                startNewPhoneStateListener(phoneStateListeners)
            }
        }
    }

    /**
     * Force the cell network to end and restart.
     */
    fun stopAndStartCellSession() {
        val cellNetworkListener = airlyticsSDK.cellNetworkListener
        // Does nothing when the SDK has no cell network listener.
        cellNetworkListener?.checkCellNetworks(false)
    }

    @VisibleForTesting
    fun getPhoneStateListenerFlag(flags: Int): Int {
        // Example: with DATA_CONNECTION_STATE and SIGNAL_STRENGTHS as input, API 30 adds only
        // CELL_INFO, API 29 adds CELL_INFO and SERVICE_STATE, and API 28 adds CELL_LOCATION.
        var flags = flags
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            flags = flags or PhoneStateListener.LISTEN_CELL_INFO
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            flags = flags or (PhoneStateListener.LISTEN_CELL_INFO or PhoneStateListener.LISTEN_SERVICE_STATE)
        } else {
            flags = flags or PhoneStateListener.LISTEN_CELL_LOCATION
        }
        return flags
    }

    companion object {
        val TAG = PhoneStateListenerHelper::class.java.simpleName
    }
}
