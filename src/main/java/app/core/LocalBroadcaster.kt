/*
 * Sends and receives the in-app network subtype override broadcast through LocalBroadcastManager,
 * using the application context so no activity context is kept. Sender and receiver match only
 * through the shared action string, and the subtype travels as an int extra.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class LocalBroadcaster(context: Context) {

    private val appContext = context.applicationContext

    fun sendSubtypeOverride(subtype: Int): Boolean {
        val lbm = LocalBroadcastManager.getInstance(appContext)
        val intent = Intent("com.dranenor.speedtest.app.net.override.ACTION_CHANGE").apply {
            putExtra("extra_overridden_subtype", subtype)
        }
        // sendBroadcast returns false when no registered receiver matches the intent.
        return lbm.sendBroadcast(intent)
    }

    fun registerReceiver(receiver: BroadcastReceiver) {
        val lbm = LocalBroadcastManager.getInstance(appContext)
        val filter = IntentFilter("com.dranenor.speedtest.app.net.override.ACTION_CHANGE")
        lbm.registerReceiver(receiver, filter)
    }

}
