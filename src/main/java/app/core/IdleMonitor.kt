package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import io.reactivex.Observable

/**
 * Publishes whether the device is in idle (doze) mode: the current state on subscription, then
 * each change.
 */
class IdleMonitor(context: Context) {
    private val appContext = context.applicationContext

    fun observe(): Observable<Boolean> = Observable.create { emitter ->
        val power = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onNext(power.isDeviceIdleMode)
            }
        }
        appContext.registerReceiver(receiver, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        emitter.setCancellable { appContext.unregisterReceiver(receiver) }
        emitter.onNext(power.isDeviceIdleMode)
    }
}
