package app.core;

/**
 * Builds the NetworkInfo2 of a connected network.
 */
public final class NetworkInfoBuilder {
    private TransportType transport = TransportType.TRANSPORT_UNKNOWN;
    private int subType;
    private boolean metered;
    private boolean vpn;
    private boolean internet;
    private NetworkIdentifierBase identifier;

    public NetworkInfoBuilder setTransport(TransportType transport) {
        this.transport = transport;
        return this;
    }

    public NetworkInfoBuilder setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public NetworkInfoBuilder setMetered(boolean metered) {
        this.metered = metered;
        return this;
    }

    public NetworkInfoBuilder setVpn(boolean vpn) {
        this.vpn = vpn;
        return this;
    }

    public NetworkInfoBuilder setInternet(boolean internet) {
        this.internet = internet;
        return this;
    }

    public NetworkInfoBuilder setIdentifier(NetworkIdentifierBase identifier) {
        this.identifier = identifier;
        return this;
    }

    public NetworkInfo2 build() {
        return new ConnectedNetwork(transport, subType, metered, vpn, internet, identifier);
    }
}
