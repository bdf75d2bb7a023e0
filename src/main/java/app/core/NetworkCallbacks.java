package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Registers a callback for every network, VPNs included.
 */
final class NetworkCallbacks {
    private NetworkCallbacks() {}

    static void register(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback callback) {
        NetworkRequest request = new NetworkRequest.Builder()
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build();
        connectivityManager.registerNetworkCallback(request, callback);
    }
}
