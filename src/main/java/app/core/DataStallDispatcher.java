package app.core;

import android.net.ConnectivityDiagnosticsManager;

import androidx.annotation.RequiresApi;

/**
 * Passes a data stall report on to a diagnostics callback (API 30).
 */
@RequiresApi(30)
public abstract class DataStallDispatcher {
    public static void dispatch(ConnectivityDiagnosticsManager.ConnectivityDiagnosticsCallback callback,
                                ConnectivityDiagnosticsManager.DataStallReport report) {
        callback.onDataStallSuspected(report);
    }
}
