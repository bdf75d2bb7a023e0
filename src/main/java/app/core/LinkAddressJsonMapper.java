package app.core;

import android.net.LinkAddress;

/**
 * Maps each LinkAddress to JSON through one converter created when the mapper is built.
 */
final class LinkAddressJsonMapper implements Function6 {
    final LinkAddressConverter converter;

    LinkAddressJsonMapper(LinkPropertiesJsonConverter serializer) {
        this.converter = serializer.createAddressConverter();
    }

    @Override
    public Object apply(Object obj) {
        return converter.toJson((LinkAddress)obj);
    }
}
