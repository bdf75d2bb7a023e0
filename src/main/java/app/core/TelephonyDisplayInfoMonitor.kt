package app.core

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Follows the TelephonyDisplayInfo (API 31+: network type and its 5G override) of the default
 * subscription. Listening needs READ_PHONE_STATE; when it is granted later, listening starts then.
 */
class TelephonyDisplayInfoMonitor(
    context: Context,
    private val permissionsMonitor: PermissionsMonitor,
    private val permissionSource: PermissionSource
) {
    private val appContext = context.applicationContext
    private val displayInfo = BehaviorSubject.create<TelephonyDisplayInfo>()
    private var callback: TelephonyCallback? = null

    /** Set by stop(); a removed monitor no longer starts listening. */
    @Volatile
    var monitorRemoved = false
        private set

    fun init() {
        permissionsMonitor.observePermissionsStateChanges().subscribe(ResultCallbackLambda(this))
        startListening()
    }

    fun observe(): Observable<TelephonyDisplayInfo> = displayInfo

    @Synchronized
    fun startListening() {
        if (callback != null || monitorRemoved || SdkVersion.getSdkInt() < Build.VERSION_CODES.S) return
        if (!(permissionSource as PermissionChecker).isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) return
        val tm = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        val listener = DisplayInfoCallback { displayInfo.onNext(it) }
        val handler = Handler(Looper.getMainLooper())
        tm.registerTelephonyCallback({ handler.post(it) }, listener)
        callback = listener
    }

    @Synchronized
    fun stop() {
        monitorRemoved = true
        val listener = callback ?: return
        (appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.unregisterTelephonyCallback(listener)
        callback = null
    }

    private class DisplayInfoCallback(private val onChange: (TelephonyDisplayInfo) -> Unit) :
        TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
        override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) =
            onChange(telephonyDisplayInfo)
    }
}
