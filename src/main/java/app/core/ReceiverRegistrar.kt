/*
 * Registers a broadcast receiver through ContextCompat with the exported flag, so other apps can
 * send to it, and returns the sticky intent that matches the filter, if any.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

class ReceiverRegistrar {

    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver?,
        intentFilter: IntentFilter
    ): Intent? {
        return ContextCompat.registerReceiver(
            context,
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }
}
