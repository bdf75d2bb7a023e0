/*
 * Reads SignalStrength values across Android versions and wraps each one in a SignalResult.
 * getSignalLevel calls the public getLevel directly on N and later and goes through
 * ReflectionInvoker below that. Every other method reflects by name only from the release its
 * guard names. Below that release it returns a failure holding a NoSuchMethodException, so callers
 * check the result instead of catching exceptions. The class has only static members and is never
 * instantiated.
 */
package app.core;

import android.os.Build;
import android.telephony.SignalStrength;

public abstract class CellSignalCompat {
    public static SignalResult getSignalLevel(SignalStrength signalStrength) {
        // On N and later the call is compiled directly. On older releases the same method name is
        // looked up by reflection, so the result then depends on what ReflectionInvoker finds on
        // the device.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? SignalResult.success(Integer.valueOf(signalStrength.getLevel()))
                : ReflectionInvoker.invoke(signalStrength, Integer.class, "getLevel");
    }

    public static SignalResult getLteRsrpBoost(SignalStrength signalStrength) {
        // Below O the reflective lookup is skipped and a failure is returned without touching
        // signalStrength.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ReflectionInvoker.invoke(signalStrength, Integer.class, "getLteRsrpBoost");
        } else {
            return unsupportedResult("getLteRsrpBoost() was added to SignalStrength in O");
        }
    }

    public static SignalResult getTdScdmaAsuLevel(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ReflectionInvoker.invoke(signalStrength, Integer.class, "getTdScdmaAsuLevel");
        } else {
            return unsupportedResult("getTdScdmaAsuLevel() was added to SignalStrength in M");
        }
    }

    public static SignalResult getTdScdmaDbm(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ReflectionInvoker.invoke(signalStrength, Integer.class, "getTdScdmaDbm");
        } else {
            return unsupportedResult("getTdScdmaDbm() was added to SignalStrength in M");
        }
    }

    public static SignalResult getTdScdmaLevel(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ReflectionInvoker.invoke(signalStrength, Integer.class, "getTdScdmaLevel");
        } else {
            return unsupportedResult("getTdScdmaLevel() was added to SignalStrength in M");
        }
    }

    public static SignalResult useOnlyRsrpForLteLevel(SignalStrength signalStrength) {
        // The result type here is Boolean, not Integer, so callers must unwrap it as a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ReflectionInvoker.invoke(signalStrength, Boolean.class, "useOnlyRsrpForLteLevel");
        } else {
            return unsupportedResult("useOnlyRsrpForLteLevel() was added to SignalStrength in P");
        }
    }

    public static SignalResult getWcdmaAsuLevel(SignalStrength signalStrength) {
        // All four Wcdma readers share the same P guard, so on earlier releases none of them is
        // attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ReflectionInvoker.invoke(signalStrength, Integer.class, "getWcdmaAsuLevel");
        } else {
            return unsupportedResult("getWcdmaAsuLevel() was added to SignalStrength in P");
        }
    }

    public static SignalResult getWcdmaDbm(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ReflectionInvoker.invoke(signalStrength, Integer.class, "getWcdmaDbm");
        } else {
            return unsupportedResult("getWcdmaDbm() was added to SignalStrength in P");
        }
    }

    public static SignalResult getWcdmaLevel(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ReflectionInvoker.invoke(signalStrength, Integer.class, "getWcdmaLevel");
        } else {
            return unsupportedResult("getWcdmaLevel() was added to SignalStrength in P");
        }
    }

    public static SignalResult getWcdmaRscp(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ReflectionInvoker.invoke(signalStrength, Integer.class, "getWcdmaRscp");
        } else {
            return unsupportedResult("getWcdmaRscp() was added to SignalStrength in P");
        }
    }

    /**
     * Builds the failure that every version guard returns. The message names the method and the
     * release that added it, and nothing is thrown here.
     */
    private static SignalResult unsupportedResult(String message) {
        return SignalResult.failure(new NoSuchMethodException(message));
    }
}
