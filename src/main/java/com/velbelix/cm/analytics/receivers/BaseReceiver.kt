package com.velbelix.cm.analytics.receivers

import android.content.BroadcastReceiver

import com.velbelix.cm.analytics.IAnalytics

abstract class BaseReceiver(protected val mAnalytics: IAnalytics): BroadcastReceiver() {

    /*
     * unregisterReceiver() may throw IllegalArgumentException or IllegalStateException.
     * Both are ignored; callers are fine with running without the receiver.
     */
    open fun unregister() {
        try {
            // Because both exceptions are swallowed, unregister() can be called again after a
            // receiver has already unregistered itself.
            mAnalytics.context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalStateException) {
        }
    }

}
