package app.core;

import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.SparseIntArray;

import java.util.List;

/**
 * The active subscriptions as subscription id -> SIM slot index. Empty when they can't be read
 * (no READ_PHONE_STATE).
 */
public final class SubscriptionIdHelper {
    private SubscriptionIdHelper() {}

    public static SparseIntArray getSubscriptionIds(SubscriptionManager subscriptionManager) {
        SparseIntArray ids = new SparseIntArray();
        List<SubscriptionInfo> infos;
        try {
            infos = subscriptionManager.getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            return ids;
        }
        if (infos != null) {
            for (SubscriptionInfo info : infos) {
                ids.put(info.getSubscriptionId(), info.getSimSlotIndex());
            }
        }
        return ids;
    }
}
