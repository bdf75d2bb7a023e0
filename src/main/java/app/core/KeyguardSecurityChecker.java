package app.core;

import android.app.KeyguardManager;

/**
 * Whether the device is secured by a PIN, pattern or password.
 */
public final class KeyguardSecurityChecker {
    private KeyguardSecurityChecker() {}

    public static Holder<Boolean> check(KeyguardManager keyguardManager) {
        return Holder.of(keyguardManager.isDeviceSecure());
    }
}
