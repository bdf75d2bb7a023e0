package app.core;

/**
 * The current connection as report fields: transport and data network type.
 */
public interface ConnectivityInfo {
    /** The TransportType ordinal of the current network; 0 (unknown) without one. */
    int getConnectionType();

    /** The network subtype (TelephonyManager.NETWORK_TYPE_*) of the current network; 0 without one. */
    int getDataConnectionType();
}
