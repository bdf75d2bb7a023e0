package app.core;

import android.net.LinkAddress;

import java.net.InetAddress;

import org.json.JSONObject;

/**
 * A link address as JSON: address, prefix length, flags and scope.
 */
final class LinkAddressConverter {
    private final JsonSerializer serializer = new JsonSerializer("LinkAddressToJson");

    JSONObject toJson(LinkAddress linkAddress) {
        JSONObject json = serializer.objectWithClassName(linkAddress);
        InetAddress address = linkAddress.getAddress();
        if (address != null) {
            serializer.putIfNotNull(json, "address", address.getHostAddress());
        }
        serializer.putIfNotNull(json, "prefixLength", linkAddress.getPrefixLength());
        serializer.putIfNotNull(json, "flags", linkAddress.getFlags());
        serializer.putIfNotNull(json, "scope", linkAddress.getScope());
        return json;
    }
}
