package app.core;

import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;

/**
 * Cell signal values that older releases keep hidden: the public getter where the platform has
 * one, else the field behind it.
 */
public final class SignalStrengthValues {
    private SignalStrengthValues() {}

    public static SignalResult getBitErrorRate(CellSignalStrengthGsm css) {
        return read(css, "getBitErrorRate", "mBitErrorRate");
    }

    /** The raw signal strength (ASU or RSSI) the radio reported. */
    public static SignalResult getSignalValue(CellSignalStrength css) {
        return ReflectionInvoker.getField(css, Integer.class, "mSignalStrength");
    }

    public static SignalResult getRsrq(CellSignalStrengthLte css) {
        return read(css, "getRsrq", "mRsrq");
    }

    public static SignalResult getRsrp(CellSignalStrengthLte css) {
        return read(css, "getRsrp", "mRsrp");
    }

    public static SignalResult getRssnr(CellSignalStrengthLte css) {
        return read(css, "getRssnr", "mRssnr");
    }

    public static SignalResult getCqi(CellSignalStrengthLte css) {
        return read(css, "getCqi", "mCqi");
    }

    public static SignalResult getEcNo(CellSignalStrengthWcdma css) {
        return ReflectionInvoker.getField(css, Integer.class, "mEcNo");
    }

    private static SignalResult read(CellSignalStrength css, String getter, String field) {
        SignalResult result = ReflectionInvoker.invoke(css, Integer.class, getter);
        return result.isSuccess() ? result : ReflectionInvoker.getField(css, Integer.class, field);
    }
}
