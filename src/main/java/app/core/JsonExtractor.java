/*
 * Reads a value of an expected class from a JSONObject, either by one key or by a path of nested
 * object keys. A null root, a missing key, a wrong type or a JSON error yields Holder.empty()
 * instead of throwing.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads typed values from JSON objects, yielding an empty holder on any miss.
 */
public abstract class JsonExtractor {

    public static Holder getTypedValue(JSONObject root, Class<?> type, String key) {
        if (root == null || !root.has(key)) {
            return Holder.empty();
        }

        try {
            return Holder.of(type.cast(root.get(key)));
        } catch (ClassCastException | JSONException error) {
            return Holder.empty();
        }
    }

    public static Holder getTypedValueAt(
            JSONObject root,
            Class<?> type,
            String... path) {
        JSONObject current = root;

        if (current == null) {
            return Holder.empty();
        }

        for (int i = 0; i < path.length; i++) {
            String key = path[i];
            if (!current.has(key)) {
                return Holder.empty();
            }

            try {
                // Every key except the last must name a nested JSONObject. For example, the path
                // a, b, c descends into a, then b, and reads c through getTypedValue.
                if (i < path.length - 1) {
                    current = current.getJSONObject(key);
                    continue;
                }

                return getTypedValue(current, type, key);
            } catch (JSONException error) {
                return Holder.empty();
            }
        }

        // Reached only when the path is empty.
        return Holder.empty();
    }
}
