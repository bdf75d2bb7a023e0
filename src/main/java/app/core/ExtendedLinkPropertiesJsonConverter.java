/*
 * Extends the base LinkProperties JSON with the DHCP server address, the NAT64 prefix with its
 * length and address, and the Wake-on-LAN flag. LinkPropertiesJsonConverter.create picks this
 * subclass only at R or above, so these getters run only on R and later.
 */
package app.core;

import android.net.IpPrefix;
import android.net.LinkProperties;

import java.net.InetAddress;

import org.json.JSONObject;

public final class ExtendedLinkPropertiesJsonConverter extends LinkPropertiesJsonConverter {
    protected ExtendedLinkPropertiesJsonConverter() {
        super(new JsonSerializer("LinkPropertiesToJson"));
    }

    @Override
    public JSONObject toJson(LinkProperties linkProperties) {
        if (linkProperties == null) {
            return null;
        }

        // The base object is built first and then extended in place; a null base ends the method
        // with null.
        JSONObject localJSONObject = super.toJson(linkProperties);
        if (localJSONObject == null) {
            return null;
        }

        JSONObject dhcpAddress = null;
        // Each address becomes an object carrying its class name plus hostAddress. When there is
        // no DHCP server, dhcpAddress stays null, and that null is what putIfNotNull receives.
        JsonSerializer serializer = new JsonSerializer("InetAddressToJson");
        InetAddress dhcpServerAddress = linkProperties.getDhcpServerAddress();
        if (dhcpServerAddress != null) {
            dhcpAddress = serializer.objectWithClassName(dhcpServerAddress);
            serializer.putIfNotNull(dhcpAddress, "hostAddress", dhcpServerAddress.getHostAddress());
        }
        this.serializer.putIfNotNull(localJSONObject, "dchpAddress", (Object) dhcpAddress);

        JSONObject nat64Prefix = null;
        IpPrefix nat64PrefixValue = linkProperties.getNat64Prefix();
        if (nat64PrefixValue != null) {
            nat64Prefix = this.serializer.objectWithClassName(nat64PrefixValue);
            this.serializer.putIfNotNull(nat64Prefix, "prefixLength", nat64PrefixValue.getPrefixLength());
            // The local serializer variable is rebound to the shared instance here. serializer2
            // handles the prefix's own address the same way the DHCP address was handled.
            serializer = this.serializer;
            JsonSerializer serializer2 = new JsonSerializer("InetAddressToJson");
            JSONObject address = null;
            InetAddress localInetAddress3 = nat64PrefixValue.getAddress();
            if (localInetAddress3 != null) {
                address = serializer2.objectWithClassName(localInetAddress3);
                serializer2.putIfNotNull(address, "hostAddress", localInetAddress3.getHostAddress());
            }
            serializer.putIfNotNull(nat64Prefix, "address", (Object) address);
        }

        this.serializer.putIfNotNull(localJSONObject, "nat64Prefix", (Object) nat64Prefix);
        this.serializer.putIfNotNull(localJSONObject, "wakeOnLandSupported", linkProperties.isWakeOnLanSupported());
        return localJSONObject;
    }
}
