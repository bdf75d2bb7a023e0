/*
 * Reads NetworkCapabilities' capability and transport id arrays as a Holder, empty for a null
 * instance. From API 31 capabilities come from the public getter; older levels, and transport
 * types at any level, go through the shared reflective helper below.
 */
package app.core;

import android.net.NetworkCapabilities;
import android.os.Build;

public abstract class NetworkCapabilitiesCompat {
    public static Holder getCapabilities(NetworkCapabilities instance) {
        if (instance == null) {
            return Holder.empty();
        }
        if (SdkVersion.getSdkInt() >= Build.VERSION_CODES.S) {
            return Holder.of(instance.getCapabilities());
        }
        return invokeCapabilityMethod(instance, "getCapabilities", new Object[0]);
    }

    public static Holder getTransportTypes(NetworkCapabilities instance) {
        if (instance == null) {
            return Holder.empty();
        }
        return invokeCapabilityMethod(instance, "getTransportTypes", new Object[0]);
    }

    // Reflective lookup of an int[] result; failures are reported but still returned.
    protected static Holder invokeCapabilityMethod(NetworkCapabilities instance, String methodName, Object... args) {
        Holder result = ReflectionInvoker.get(instance, int[].class, methodName, args);
        if (!result.isPresent()) {
            // The message names the method and the running SDK level, e.g.
            // "NetworkCapabilities.getTransportTypes on API 28".
            ErrorReporter.report(
                    new Exception("NetworkCapabilities." + methodName + " on API " + Build.VERSION.SDK_INT));
        }
        return result;
    }
}
