package app.core;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * The telephony system services of the application context.
 */
public final class SystemServices {
    private SystemServices() {}

    public static TelephonyManager telephonyManager(Context context) {
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static SubscriptionManager subscriptionManager(Context context) {
        return (SubscriptionManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
    }
}
