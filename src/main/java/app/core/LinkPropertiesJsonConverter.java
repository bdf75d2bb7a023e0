/*
 * Turns LinkProperties into a JSONObject tagged with its class name, holding DNS servers, domains,
 * interface name and link addresses. create() returns this base form below R and
 * ExtendedLinkPropertiesJsonConverter otherwise; the subclass calls this toJson first and then
 * adds more keys. List fields are mapped element by element through mapper objects that call back
 * into this converter.
 */
package app.core;

import android.net.LinkProperties;
import android.os.Build;

import org.json.JSONObject;

public class LinkPropertiesJsonConverter {
    protected final JsonSerializer serializer;

    public LinkPropertiesJsonConverter() {
        this(new JsonSerializer("LinkPropertiesToJson"));
    }

    public static LinkPropertiesJsonConverter create() {
        // The version check goes through SdkVersion rather than Build directly; the subclass is
        // chosen only from R upward.
        if (SdkVersion.getSdkInt() < Build.VERSION_CODES.R) {
            return new LinkPropertiesJsonConverter();
        }
        return new ExtendedLinkPropertiesJsonConverter();
    }

    protected final RouteConverter createRouteConverter() {
        return new RouteConverter();
    }

    protected final LinkAddressConverter createAddressConverter() {
        return new LinkAddressConverter();
    }

    protected LinkPropertiesJsonConverter(JsonSerializer serializer) {
        this.serializer = serializer;
    }

    public JSONObject toJson(LinkProperties linkProperties) {
        if (linkProperties == null) {
            return null;
        }

        // The two list fields go through putNonEmptyArrayCopy, while the scalar fields go through
        // putIfNotNull.
        JSONObject localJSONObject = this.serializer.objectWithClassName(linkProperties);

        // dns servers
        serializer.putNonEmptyArrayCopy(
                localJSONObject,
                "dnsServers",
                this.serializer.toJsonArrayMapped(
                        linkProperties.getDnsServers(),
                        new DnsServerAddressMapper(this))
        );

        // domains
        this.serializer.putIfNotNull(localJSONObject, "domains", linkProperties.getDomains());

        // interfaceName
        this.serializer.putIfNotNull(localJSONObject, "interfaceName", linkProperties.getInterfaceName());

        // linkAddresses array
        serializer.putNonEmptyArrayCopy(
                localJSONObject,
                "linkAddresses",
                serializer.toJsonArrayMapped(
                        linkProperties.getLinkAddresses(),
                        new LinkAddressJsonMapper(this)
                )
        );

        return localJSONObject;
    }
}
