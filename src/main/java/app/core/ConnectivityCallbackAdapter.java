package app.core;

import android.net.ConnectivityDiagnosticsManager;

import androidx.annotation.RequiresApi;

/**
 * Hands an object on as a ConnectivityDiagnosticsCallback (API 30).
 */
@RequiresApi(30)
public abstract class ConnectivityCallbackAdapter {
    public static ConnectivityDiagnosticsManager.ConnectivityDiagnosticsCallback adapt(Object callback) {
        return (ConnectivityDiagnosticsManager.ConnectivityDiagnosticsCallback) callback;
    }
}
