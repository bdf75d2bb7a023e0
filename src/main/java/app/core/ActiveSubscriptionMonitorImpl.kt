package app.core

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Listens for the active data subscription id (API 28+) on the main looper and publishes an
 * ActiveSubscriptionChange for each new id. Without READ_PHONE_STATE it starts once the permission
 * is granted.
 */
class ActiveSubscriptionMonitorImpl(
    context: Context,
    private val permissionsMonitor: PermissionsMonitor,
    private val permissionSource: PermissionSource
) : ActiveSubscriptionMonitor {
    private val appContext = context.applicationContext
    private val changes = PublishSubject.create<Any>()
    private var listening = false

    override fun initialize() {
        permissionsMonitor.observePermissionsStateChanges()
            .filter { it.hasPhoneStatePermission() }
            .subscribe { startListening() }
        startListening()
    }

    override fun observe(): Observable<Any> = changes

    @Synchronized
    private fun startListening() {
        if (listening || SdkVersion.getSdkInt() < Build.VERSION_CODES.P) return
        if (!(permissionSource as PermissionChecker).isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) return
        val tm = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        val callback: (Int) -> Unit = { changes.onNext(ActiveSubscriptionChange(it)) }
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.S) {
            val handler = Handler(Looper.getMainLooper())
            tm.registerTelephonyCallback({ handler.post(it) }, ActiveDataSubscriptionCallback(callback))
        } else {
            @Suppress("DEPRECATION")
            tm.listen(ActiveSubscriptionListener(callback), PhoneStateListener.LISTEN_ACTIVE_DATA_SUBSCRIPTION_ID_CHANGE)
        }
        listening = true
    }

    private class ActiveDataSubscriptionCallback(private val callback: (Int) -> Unit) :
        TelephonyCallback(), TelephonyCallback.ActiveDataSubscriptionIdListener {
        override fun onActiveDataSubscriptionIdChanged(subId: Int) = callback(subId)
    }
}
