package app.core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * The Wi-Fi connection at the time it is created: SSID and BSSID (only with location
 * permission), RSSI and security type.
 */
public class WifiDetails {
    private final WifiInfo info;
    private final LocationPermissionProvider permissions;

    public WifiDetails(Context context, LocationPermissionProvider permissions) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.info = manager == null ? null : manager.getConnectionInfo();
        this.permissions = permissions;
    }

    public boolean isConnected() {
        return info != null && info.getNetworkId() != -1;
    }

    public String getSsid() {
        return permissions.hasLocationPermission() ? info.getSSID() : null;
    }

    public String getBssid() {
        return permissions.hasLocationPermission() ? info.getBSSID() : null;
    }

    public int getRssi() {
        return info.getRssi();
    }

    /** The security type of the connection; fails below API 31, where it cannot be read. */
    public SignalResult getSecurity() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return SignalResult.createNoSuchMethod();
        }
        return SignalResult.success(info.getCurrentSecurityType());
    }
}
