package app.core;

import android.telephony.TelephonyCallback;

import androidx.annotation.RequiresApi;

/**
 * Hands an object that extends TelephonyCallback (API 31) on under that type, so callers built
 * for older levels need not name the class themselves.
 */
@RequiresApi(31)
public abstract class TelephonyCallbackAdapter {
    public static TelephonyCallback toTelephonyCallback(Object callback) {
        return (TelephonyCallback) callback;
    }
}
