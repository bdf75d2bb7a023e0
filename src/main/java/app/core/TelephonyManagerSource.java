package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The TelephonyManager service (null where the device has none) and reads of one subscription's
 * values; a read that fails (no such subscription, no permission) is empty.
 */
public final class TelephonyManagerSource {
    private TelephonyManagerSource() {}

    public static TelephonyManager get(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static OptionalValue<Integer> phoneType(TelephonyManager manager, int subscriptionId) {
        try {
            return OptionalValue.ofNullable(manager.createForSubscriptionId(subscriptionId).getPhoneType());
        } catch (RuntimeException e) {
            return OptionalValue.empty();
        }
    }

    public static OptionalValue<String> networkOperatorName(TelephonyManager manager, int subscriptionId) {
        try {
            return OptionalValue.ofNullable(manager.createForSubscriptionId(subscriptionId).getNetworkOperatorName());
        } catch (RuntimeException e) {
            return OptionalValue.empty();
        }
    }

    public static OptionalValue<String> simOperatorName(TelephonyManager manager, int subscriptionId) {
        try {
            return OptionalValue.ofNullable(manager.createForSubscriptionId(subscriptionId).getSimOperatorName());
        } catch (RuntimeException e) {
            return OptionalValue.empty();
        }
    }
}
