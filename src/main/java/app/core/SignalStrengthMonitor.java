/*
 * Records the latest SignalStrength, with a timestamp, per subscription id in a SparseArray filled
 * by SignalStrengthListener callbacks. startListening must run once before any update arrives. It
 * creates the array and registers a listener for the default phone under key -1, plus one per
 * subscription id on N and later. Reads and writes synchronize on the monitor.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.Date;

public final class SignalStrengthMonitor {
    private SparseArray signalStrengths;

    public final synchronized SignalSnapshot getLatestSignalStrength() {
        // Key -1 holds the default listener's reading; if there is none yet, an empty snapshot is
        // returned.
        Pair strength = getSignalStrengthEntry(-1);
        if (strength == null) {
            return new SignalSnapshot();
        }

        return new SignalSnapshot((SignalStrength)strength.first);
    }

    public final synchronized Pair getSignalStrengthEntry(int subscriptionId) {
        return signalStrengths == null ? null : (Pair)signalStrengths.get(subscriptionId);
    }

    protected final synchronized void recordSignalStrength(int subscriptionId, SignalStrength signalStrength) {
        // append on an existing key replaces the entry, so only the newest reading and its Date
        // are kept.
        signalStrengths.append(subscriptionId, new Pair<>(signalStrength, new Date()));
    }

    public final void startListening(Context context) {
        TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
        if (manager == null) {
            return;
        }
        synchronized(this) {
            if (this.signalStrengths != null) {
                // A second call throws, so listeners are registered only once per monitor.
                throw new IllegalStateException("Already listening");
            }
            this.signalStrengths = new SparseArray();
        }

        // 256 is PhoneStateListener.LISTEN_SIGNAL_STRENGTHS.
        manager.listen(new SignalStrengthListener(this, -1), 256);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            if (subscriptionManager == null) {
                return;
            }
            SparseIntArray array = SubscriptionIdHelper.getSubscriptionIds(subscriptionManager);
            for (int i = 0; i < array.size(); i++) {
                int keyAt = array.keyAt(i);
                TelephonyManager telephonyManager = manager.createForSubscriptionId(keyAt);
                telephonyManager.listen(new SignalStrengthListener(this, keyAt), 256);
            }
        }
    }
}
