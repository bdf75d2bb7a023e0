package app.core;

import java.net.InetAddress;

import org.json.JSONObject;

/**
 * Maps a DNS server address to its JSON form: its class and host address.
 */
final class DnsServerAddressMapper implements ValueMapper {
    private final JsonSerializer serializer = new JsonSerializer("InetAddressToJson");

    DnsServerAddressMapper(LinkPropertiesJsonConverter owner) {
    }

    @Override
    public Object map(Object value) {
        InetAddress address = (InetAddress) value;
        JSONObject json = serializer.objectWithClassName(address);
        serializer.putIfNotNull(json, "hostAddress", address.getHostAddress());
        return json;
    }
}
