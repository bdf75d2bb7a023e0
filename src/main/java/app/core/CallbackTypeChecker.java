package app.core;

import android.net.ConnectivityDiagnosticsManager;

import androidx.annotation.RequiresApi;

/**
 * Tells whether an object is a ConnectivityDiagnosticsCallback (API 30).
 */
@RequiresApi(30)
public abstract class CallbackTypeChecker {
    public static boolean isCallback(Object callback) {
        return callback instanceof ConnectivityDiagnosticsManager.ConnectivityDiagnosticsCallback;
    }
}
