package app.core;

/**
 * A connected network as the SDK reports it: its transport and subtype, whether it is metered
 * or a VPN, whether it reaches the internet, and what identifies it.
 */
public abstract class NetworkInfo2 {
    public abstract TransportType getTransport();

    public abstract int getNetworkSubType();

    public abstract boolean isMetered();

    public abstract boolean isVpn();

    public abstract boolean isCanConnectToInternet();

    public abstract NetworkIdentifierBase getIdentifier();

    /** The same network with another subtype. */
    public NetworkInfo2 withSubtype(int subType) {
        return new NetworkInfoBuilder().setTransport(getTransport()).setSubType(subType).setMetered(isMetered())
                .setVpn(isVpn()).setInternet(isCanConnectToInternet()).setIdentifier(getIdentifier()).build();
    }
}
