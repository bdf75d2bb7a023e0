/*
 * Wraps each service state update in an OptionalValue and passes it to the stored callback.
 */
package app.core;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

public final class ServiceStateListener extends PhoneStateListener {
    final ServiceStateCallback callback;

    ServiceStateListener(ServiceStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        callback.invoke(OptionalValue.of(serviceState));
    }
}
