package app.core;

import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

/**
 * Hands a TelephonyManager.CellInfoCallback (API 29) on under that type for
 * TelephonyManager.requestCellInfoUpdate.
 */
@RequiresApi(29)
public abstract class CellInfoCallbackAdapter {
    public static TelephonyManager.CellInfoCallback toCellInfoCallback(Object callback) {
        return (TelephonyManager.CellInfoCallback) callback;
    }
}
