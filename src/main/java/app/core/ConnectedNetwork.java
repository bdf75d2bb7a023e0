/*
 * Immutable value describing one connected network: its transport, subtype, metered, VPN and
 * internet flags, and its identifier. All six fields are set once in the constructor and read
 * through the NetworkInfo2 getters. equals and hashCode compare every field, so two instances
 * built from the same readings are interchangeable as map keys or in change checks.
 */
package app.core;

final class ConnectedNetwork extends NetworkInfo2 {
    private final TransportType transport;
    private final int networkSubType;
    private final boolean metered;
    private final boolean vpn;
    private final boolean canConnectToInternet;
    private final NetworkIdentifierBase identifier;

    @Override
    public boolean equals(Object obj) {
        // Compares field by field. Transport and identifier are dereferenced without null checks,
        // so both must be non-null for equals to work.
        if (obj == this)
            return true;
        else if (!(obj instanceof ConnectedNetwork))
            return false;
        else if (!this.transport.equals(((ConnectedNetwork)obj).transport))
            return false;
        else if (this.networkSubType != ((ConnectedNetwork)obj).networkSubType)
            return false;
        else if (this.metered != ((ConnectedNetwork)obj).metered)
            return false;
        else if (this.vpn != ((ConnectedNetwork)obj).vpn)
            return false;
        else if (this.canConnectToInternet != ((ConnectedNetwork)obj).canConnectToInternet)
            return false;
        else
            return this.identifier.equals(((ConnectedNetwork)obj).identifier);
    }

    @Override
    public int hashCode() {
        // Multiply-then-xor hash over the same six fields that equals uses, which keeps the
        // equals/hashCode contract. Booleans contribute 1231 or 1237, the values Boolean.hashCode
        // gives for true and false, and overflow in the multiply simply wraps.
        int hash = 1;
        hash *= 1000003;
        hash ^= this.transport.hashCode();
        hash *= 1000003;
        hash ^= this.networkSubType;
        hash *= 1000003;
        hash ^= this.metered ? 1231 : 1237;
        hash *= 1000003;
        hash ^= this.vpn ? 1231 : 1237;
        hash *= 1000003;
        hash ^= this.canConnectToInternet ? 1231 : 1237;
        hash *= 1000003;
        hash ^= this.identifier.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // The text labels the flags isMetered and isVpn rather than using the field names.
        String builder = "ConnectedNetwork{transport=" +
                transport +
                ", networkSubType=" +
                this.networkSubType +
                ", isMetered=" +
                this.metered +
                ", isVpn=" +
                this.vpn +
                ", canConnectToInternet=" +
                this.canConnectToInternet +
                ", identifier=" +
                this.identifier +
                "}";
        return builder;
    }

    @Override
    public boolean isCanConnectToInternet() {
        return this.canConnectToInternet;
    }

    /**
     * Stores the values as given, with no validation; the identifier reference is shared with the
     * caller.
     */
    ConnectedNetwork(TransportType transportType, int networkSubType, boolean isMetered, boolean isVpn, boolean canConnectToInternet, NetworkIdentifierBase identifier) {
        super();
        this.transport = transportType;
        this.networkSubType = networkSubType;
        this.metered = isMetered;
        this.vpn = isVpn;
        this.canConnectToInternet = canConnectToInternet;
        this.identifier = identifier;
    }

    @Override
    public NetworkIdentifierBase getIdentifier() {
        return this.identifier;
    }

    @Override
    public boolean isMetered() {
        return this.metered;
    }

    @Override
    public boolean isVpn() {
        return this.vpn;
    }

    @Override
    public int getNetworkSubType() {
        return this.networkSubType;
    }

    @Override
    public TransportType getTransport() {
        return this.transport;
    }
}
