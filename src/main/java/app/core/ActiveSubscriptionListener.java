/*
 * Forwards each change of the active data subscription id, boxed as an Integer, to the stored
 * callback.
 */
package app.core;

import android.telephony.PhoneStateListener;

import kotlin.jvm.functions.Function1;

public final class ActiveSubscriptionListener extends PhoneStateListener {
    final Function1 callback;

    ActiveSubscriptionListener(Function1 callback) {
        this.callback = callback;
    }

    public void onActiveDataSubscriptionIdChanged(int subId) {
        callback.invoke(subId);
    }
}
