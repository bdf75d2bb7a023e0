/*
 * Single-method interface that builds a NetworkInfo2 from a Network and its capabilities.
 */
package app.core;

import android.net.Network;
import android.net.NetworkCapabilities;

public interface ConnectedNetworkFactory {
    NetworkInfo2 create(Network network, NetworkCapabilities networkCapabilities);
}
