/*
 * Relays ConnectivityManager capability changes and network losses to the NetworkChangeListener
 * that registered it. No other callback is overridden, so other events are ignored.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    final NetworkChangeListener owner;
    
    NetworkCallbackAdapter(NetworkChangeListener networkChangeListener) {
        this.owner = networkChangeListener;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        this.owner.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLost(Network network) {
        this.owner.onNetworkLost(network);
    }
}
