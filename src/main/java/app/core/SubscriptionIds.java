package app.core;

import android.telephony.SubscriptionManager;

/**
 * The default data subscription id; empty when there is none.
 */
public final class SubscriptionIds {
    private SubscriptionIds() {}

    public static Holder<Integer> defaultSubscriptionId() {
        int id = SubscriptionManager.getDefaultDataSubscriptionId();
        return id == SubscriptionManager.INVALID_SUBSCRIPTION_ID ? Holder.empty() : Holder.of(id);
    }
}
