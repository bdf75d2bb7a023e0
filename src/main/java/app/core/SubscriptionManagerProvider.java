package app.core;

import android.content.Context;
import android.telephony.SubscriptionManager;

/**
 * The SubscriptionManager service; null where the device has none.
 */
public final class SubscriptionManagerProvider {
    private SubscriptionManagerProvider() {}

    public static SubscriptionManager getSubscriptionManager(Context context) {
        return SystemServices.subscriptionManager(context);
    }
}
