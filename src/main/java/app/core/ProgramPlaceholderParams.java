package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The placeholder values of a program lookup path, keyed by placeholder name, for
 * ApiConfigController.replacePlaceholders.
 */
public final class ProgramPlaceholderParams {
    private ProgramPlaceholderParams() {
    }

    public static Map<String, String> create(String key, String value) {
        final Map<String, String> params = new LinkedHashMap<>();
        params.put(key, value);
        return params;
    }
}
