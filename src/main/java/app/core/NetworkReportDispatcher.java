package app.core;

import android.net.ConnectivityDiagnosticsManager;
import android.net.Network;

import androidx.annotation.RequiresApi;

/**
 * Passes the app's report of a network's connectivity on to a diagnostics callback (API 30).
 */
@RequiresApi(30)
public abstract class NetworkReportDispatcher {
    public static void dispatch(ConnectivityDiagnosticsManager.ConnectivityDiagnosticsCallback callback,
                                Network network, boolean hasConnectivity) {
        callback.onNetworkConnectivityReported(network, hasConnectivity);
    }
}
