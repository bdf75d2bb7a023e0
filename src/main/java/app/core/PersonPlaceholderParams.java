package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The placeholder values of a person lookup path, keyed by placeholder name, for
 * ApiConfigController.replacePlaceholders.
 */
public final class PersonPlaceholderParams {
    private PersonPlaceholderParams() {
    }

    public static Map<String, String> create(String key, String value, String otherKey, String otherValue) {
        final Map<String, String> params = new LinkedHashMap<>();
        params.put(key, value);
        params.put(otherKey, otherValue);
        return params;
    }
}
