/*
 * Keeps a current-state pair of a non-VPN network and a VPN network, updated from
 * ConnectivityManager callbacks. A capability change rebuilds the network through the factory and
 * replaces the slot that matches its VPN flag. A lost network clears the slot whose handle
 * matches. Every update goes through notifyState with both slots, so the untouched slot passes
 * through unchanged.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Objects;

public class NetworkChangeListener extends ConnectivityReceiver {
    NetworkChangeListener(Context context, LocalBroadcaster localBroadcaster, ConnectedNetworkFactory connectedNetworkFactory) {
        super(context, localBroadcaster, connectedNetworkFactory);
    }

    private NetworkInfo2 getActiveConnection() {
        return Objects.requireNonNull(currentState()).getNetwork();
    }

    private NetworkInfo2 getStoredConnection() {
        return Objects.requireNonNull(currentState()).getVpn();
    }

    @Override
    protected final boolean shouldHandle(Intent intent) {
        // Broadcast intents are handled while a VPN is stored, or when the networkType extra is
        // 17; a missing extra counts as 0.
        return getStoredConnection() != null || intent.getIntExtra("networkType", 0) == 17;
    }

    @Override
    public void initialize() {
        super.initialize();
        NetworkCallbacks.register(getConnectivityManager(), new NetworkCallbackAdapter(this));
    }

    final void onNetworkLost(Network network) {
        NetworkInfo2 networkInfo = getActiveConnection();
        // The active slot is checked first. If it matches, the VPN slot is not examined, and a
        // handle that matches neither slot changes nothing.
        if (networkInfo != null && networkInfo.getIdentifier().getHandle() == network.getNetworkHandle()) {
            this.notifyState(null, getStoredConnection());
            return;
        }

        networkInfo = getStoredConnection();
        if (networkInfo != null && networkInfo.getIdentifier().getHandle() == network.getNetworkHandle()) {
            this.notifyState(getActiveConnection(), null);
        }
    }

    protected final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        NetworkInfo2 networkInfo = getConnectedNetworkFactory().create(network, networkCapabilities);
        if (networkInfo.isVpn()) {
            this.notifyState(getActiveConnection(), networkInfo);
        } else {
            this.notifyState(networkInfo, getStoredConnection());
        }
    }
}
