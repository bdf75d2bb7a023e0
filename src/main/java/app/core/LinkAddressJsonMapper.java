/*
 * Adapts a LinkAddressConverter, taken from the owning LinkPropertiesJsonConverter, to ValueMapper
 * by casting each item to LinkAddress.
 */
package app.core;

import android.net.LinkAddress;

final class LinkAddressJsonMapper implements ValueMapper {
    final LinkAddressConverter converter;

    LinkAddressJsonMapper(LinkPropertiesJsonConverter serializer) {
        this.converter = serializer.createAddressConverter();
    }

    @Override
    public Object map(Object obj) {
        return converter.toJson((LinkAddress)obj);
    }
}
