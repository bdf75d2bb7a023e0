/*
 * Enumerates network transport kinds, and copyValues returns a cloned array of all the constants
 * in declaration order.
 */
package app.core;

public enum TransportType {
    TRANSPORT_UNKNOWN,TRANSPORT_CELLULAR,TRANSPORT_WIFI,TRANSPORT_BLUETOOTH,TRANSPORT_ETHERNET,TRANSPORT_VPN,TRANSPORT_WIFI_AWARE,TRANSPORT_LOWPAN,TRANSPORT_INVALID;

    public static TransportType[] copyValues() {
        return values().clone();
    }
}
