/*
 * Watches two app ops for this package, fine location and read phone state, through one shared
 * listener. When either op changes, the listener re-reads both modes on a worker handler. Each
 * mode is compared with the last mode stored in the shared AppOpsManagerModeValue, and a
 * PermissionChangeEvent is sent through the SDK only when it differs. A location change also
 * starts or stops phone state tracking. setupOpChangedListener must run before
 * stopOpChangedListener or getOpChangedListener, because both read a lateinit field.
 */
package com.velbelix.cm.analytics.util

import android.app.AppOpsManager
import android.app.AppOpsManager.MODE_ALLOWED
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Process
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import com.velbelix.cm.analytics.AirlyticsSDK
import com.velbelix.cm.analytics.event.PermissionChangeEvent
import com.velbelix.cm.analytics.model.AppOpsManagerModeValue
import com.velbelix.cm.analytics.model.PermissionChangeEventData
import com.velbelix.cm.analytics.telephony.PhoneStateListenerHelper

class AppOpsManagerUtils(
    var phoneStateListenerHelper: PhoneStateListenerHelper,
    var appOpsManager: AppOpsManager,
    private var appOpsManagerModeValue: AppOpsManagerModeValue,
    airlyticsSDK: AirlyticsSDK
)  {
    /**
     * Created once by setupOpChangedListener. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onOpChangedListener: AppOpsManager.OnOpChangedListener

    var baseAirlytics = airlyticsSDK
    var context: Context = baseAirlytics.context

    /**
     * Registers the shared listener for fine location on this package. On Q and above,
     * WATCH_FOREGROUND_CHANGES also reports changes to foreground-only modes. The listener must be
     * assigned first.
     */
    private fun startLocationPermissionListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            appOpsManager.startWatchingMode(
            AppOpsManager.OPSTR_FINE_LOCATION, context.packageName, AppOpsManager.WATCH_FOREGROUND_CHANGES , onOpChangedListener)
        else
            appOpsManager.startWatchingMode(
            AppOpsManager.OPSTR_FINE_LOCATION, context.packageName, onOpChangedListener)
    }

    /**
     * Same registration as the location watch, but for the read phone state op.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun startReadPhnStateChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            appOpsManager.startWatchingMode(
                AppOpsManager.OPSTR_READ_PHONE_STATE, context.packageName, AppOpsManager.WATCH_FOREGROUND_CHANGES, onOpChangedListener)
        else
            appOpsManager.startWatchingMode(
                AppOpsManager.OPSTR_READ_PHONE_STATE, context.packageName, onOpChangedListener)
    }

    /**
     * Returns the current fine location mode for this process uid and package. Q and above use
     * unsafeCheckOp; older versions use checkOp.
     */
    fun checkOp(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpsManager.unsafeCheckOp(
                AppOpsManager.OPSTR_FINE_LOCATION,
                Process.myUid(),
                context.packageName
            )
        } else {
            appOpsManager.checkOp(
                AppOpsManager.OPSTR_FINE_LOCATION,
                Process.myUid(),
                context.packageName
            )
        }
    }

    /**
     * Acts only when the mode differs from the stored location mode. MODE_ALLOWED starts the phone
     * state listener and reports Allowed. Any other mode calls stopAndStartCellSession and reports
     * Denied. For example, stored MODE_ALLOWED with new MODE_IGNORED sends Denied once. A repeat
     * of the same code does nothing.
     */
    @WorkerThread
    fun checkPermissionCode(permissionCode: Int) {
        Log.i(TAG, "setupOpChangedListener Location permissionCode: $permissionCode")
        if (appOpsManagerModeValue.locationModeValue != permissionCode) {
            var event: PermissionChangeEventData? = null
            if (permissionCode == MODE_ALLOWED) {
                phoneStateListenerHelper.startPhoneStateListener()

                event =  createEvent(ALLOWED)
            } else {
                phoneStateListenerHelper.stopAndStartCellSession()
                event = createEvent(DENIED)
            }
            baseAirlytics.sendEvent(PermissionChangeEvent(event))
            // The stored mode is updated only after the event is sent, so the next call compares
            // against this value.
            appOpsManagerModeValue.locationModeValue = permissionCode
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun checkReadPhoneOp(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpsManager.unsafeCheckOp(
                AppOpsManager.OPSTR_READ_PHONE_STATE,
                Process.myUid(),
                context.packageName
            )
        } else {
            appOpsManager.checkOp(
                AppOpsManager.OPSTR_READ_PHONE_STATE,
                Process.myUid(),
                context.packageName
            )
        }
    }

    /**
     * Works like checkPermissionCode for read phone state, but has no phone listener side effects.
     * The event sets only readPhn, leaving loc null.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @WorkerThread
    fun checkReadPhonePermissionCode(permissionCode: Int) {
        Log.i(TAG, "setupOpChangedListener Read Phone State permissionCode: $permissionCode")
        if (appOpsManagerModeValue.readPhoneStateModeValue != permissionCode) {
            var event: PermissionChangeEventData? = null
            if (permissionCode == MODE_ALLOWED) {
                event = createEvent(readPhn = ALLOWED)
            } else {
                event = createEvent(readPhn = DENIED)
            }
            baseAirlytics.sendEvent(PermissionChangeEvent(event))
            appOpsManagerModeValue.readPhoneStateModeValue = permissionCode
        }
    }

    /**
     * Calling this again only logs; it does not register a second watch. The listener is assigned
     * before both watches are started, because they pass it in. Since both ops share one listener,
     * a change to either re-runs both checks, and the mode comparison keeps the unchanged op
     * silent.
     */
    @WorkerThread
    fun setupOpChangedListener(workerHandler: Handler) {
        if (!this::onOpChangedListener.isInitialized) {
            // Any watched op change re-checks both ops on the worker thread
            onOpChangedListener = AppOpsManager.OnOpChangedListener { _, _ ->
                workerHandler.post {
                    val permissionCode = checkOp()
                    Log.i(TAG, "setupOpChangedListener permissionCode: $permissionCode")
                    checkPermissionCode(permissionCode)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkReadPhonePermissionCode(checkReadPhoneOp())
                    }
                }
            }
            startLocationPermissionListener()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startReadPhnStateChange()
            }
        } else {
            Log.i(TAG, "setupOpChangedListener: OpChangeListener already started")
        }
    }

    /**
     * Removes the single listener, which ends both the location and the phone state watches.
     */
    fun stopOpChangedListener() {
        appOpsManager.stopWatchingMode(onOpChangedListener)
    }

    /**
     * Both arguments default to null, so each event carries only the op that changed.
     */
    fun createEvent(loc: String? = null, readPhn: String? = null): PermissionChangeEventData {
        return PermissionChangeEventData(loc, readPhn)
    }

    fun getOpChangedListener(): AppOpsManager.OnOpChangedListener {
        return onOpChangedListener
    }

    companion object {
        private const val TAG = "AppOpsManagerUtils"
        private const val ALLOWED = "Allowed"
        private const val DENIED = "Denied"
    }
}
