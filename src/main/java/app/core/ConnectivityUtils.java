package app.core;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The ConnectivityManager service; null where there is none.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {}

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
