/*
 * Forwards every signal strength update to the monitor, tagged with the subscription id fixed at
 * construction. The id is -1 for the default listener that SignalStrengthMonitor registers.
 */
package app.core;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener {
    final SignalStrengthMonitor monitor;
    private final int subscriptionId;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        monitor.recordSignalStrength(this.subscriptionId, signalStrength);
    }

    SignalStrengthListener(SignalStrengthMonitor monitor, int subscriptionId) {
        this.monitor = monitor;
        this.subscriptionId = subscriptionId;
    }
}
