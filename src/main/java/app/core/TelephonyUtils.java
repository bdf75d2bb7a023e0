package app.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class TelephonyUtils {
    private TelephonyUtils() { }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Whether mobile data is on; empty below API 26 or when the app may not read it. */
    public static Holder<Boolean> isDataEnabled(TelephonyManager manager) {
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Holder.empty();
        }
        try {
            return Holder.of(manager.isDataEnabled());
        } catch (SecurityException e) {
            return Holder.empty();
        }
    }
}
