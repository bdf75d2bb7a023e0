package app.core;

import android.net.ConnectivityDiagnosticsManager;

import androidx.annotation.RequiresApi;

/**
 * Passes a connectivity report on to a diagnostics callback (API 30).
 */
@RequiresApi(30)
public abstract class ConnectivityReportDispatcher {
    public static void dispatch(ConnectivityDiagnosticsManager.ConnectivityDiagnosticsCallback callback,
                                ConnectivityDiagnosticsManager.ConnectivityReport report) {
        callback.onConnectivityReportAvailable(report);
    }
}
