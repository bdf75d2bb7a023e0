/*
 * Reads the platform API level once, at class load, and returns it on each request.
 */
package app.core;

import android.os.Build;

/**
 * Holds Build.VERSION.SDK_INT for compatibility branching.
 */
public abstract class SdkVersion {

    private static volatile int sdkInt = Build.VERSION.SDK_INT;

    public static int getSdkInt() {
        return sdkInt;
    }
}
