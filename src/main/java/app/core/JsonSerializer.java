package app.core;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A helper that allows for constructing consistent JSON metrics.
 * <p>
 * Oftentimes it is advantageous to perform actions like putting a field in JSON or an element in an
 * array only if the value is not <code>null</code>. This class expresses that via its support
 * methods.
 * <p>
 * Furthermore, it reports <code>JSONException</code>s with informative error messages to simplify
 * JSON related error handling.
 */
@AnyThread
public class JsonSerializer {
    /**
     * Arguments in order: tag, key, value, then the exception message.
     */
    private static final String ERROR_FORMAT_KEY = "%s:Error adding key=%s value=%s because=%s";
    /**
     * Arguments in order: tag, index, value, then the exception message. Callers format it with
     * Locale.US so the index always uses ASCII digits.
     */
    private static final String ERROR_FORMAT_INDEX = "%s:Error adding index=%d value=%s because=%s";
    public static final String CLASS_KEY = "class";
    private final String tag;

    public JsonSerializer(String tag) {
        this.tag = tag;
    }

    /**
     * object must be non-null, because getClass() is called on it.
     */
    public JSONObject objectWithClassName(Object object) {
        JSONObject json = new JSONObject();
        putIfAllowed(json, CLASS_KEY, object.getClass().getName());
        return json;
    }

    /**
     * Values whose exact class is not allowed, and NaN or infinite Doubles, are reported and
     * dropped. A JSONException is reported, never thrown to the caller.
     */
    public void putIfAllowed(JSONObject json, String key, Object val) {
        try {
            if (!isAllowedType(val)) {
                return;
            }
            json.put(key, val);
        } catch (JSONException e) {
            reportError(String.format(ERROR_FORMAT_KEY, tag, key, val, e.getMessage()));
        }
    }

    public String toStringOrNull(Object o) {
        return (o == null) ? null : o.toString();
    }

    public JSONObject newJsonObject() {
        return new JSONObject();
    }


    /**
     * Enums are stored by name(), and a null enum adds no key.
     */
    public void putEnum(JSONObject json, String key, Enum<?> val) {
        if (null == val) {
            return;
        }
        putIfNotNull(json, key, val.name());
    }

    /**
     * Puts the held value for the specified key in the JSONObject only if the holder is non-null
     * and present.
     *
     * @param json the object to put the key/value pair into
     * @param key the JSON key string
     * @param val holder that may contain the value
     */
    public void putOptionalValue(JSONObject json, String key,
            Holder val) {
        // Use the standard interface.
        if ((val != null) && (val.isPresent())) {
            putIfNotNull(json, key, val.get());
        }
    }

    public void putIfNotNull(JSONObject json, String key, Object obj) {
        if (null == obj) {
            return;
        }

        // Use the standard interface.
        putIfAllowed(json, key, obj);
    }

    /**
     * Inserts the JSONObject into this JSONObject with the specified key if it is non-null and not
     * empty. The object itself is put, not a copy.
     *
     * @param json the object to put the key/value pair into
     * @param key the JSON key string
     * @param obj JSONObject instance to put
     */
    public void putNonEmptyObject(JSONObject json, String key,
            JSONObject obj) {
        // Empty objects are skipped, so the output never holds "key":{}.
        if ((null == obj) || (obj.length() == 0)) {
            return;
        }

        // Use the standard interface.
        putIfNotNull(json, key, obj);
    }

    /**
     * Inserts the JSONArray into this JSONObject with the specified key if it is non-null and not
     * empty. The array itself is put, not a copy.
     *
     * @param json the object to put the key/value pair into
     * @param key the JSON key string
     * @param array JSONArray instance to put
     */
    public void putNonEmptyArrayCopy(JSONObject json, String key,
            JSONArray array) {
        // Empty arrays are skipped, so the output never holds "key":[].
        if ((null == array) || (array.length() == 0)) {
            return;
        }

        // Use the standard interface.
        putIfNotNull(json, key, array);
    }

    /**
     * Null counts as allowed, so each caller decides how to handle it. Other values must match an
     * allowed class exactly.
     */
    private boolean isAllowedType(Object val) {
        if (val == null) {
            return true;
        }

        if (!ALLOWED_TYPES.contains(val.getClass())) {
            reportError(tag + ": Type not allowed as json key: " + val.getClass());
            return false;
        }

        // manually check for infinite or NaN values.
        if (val.getClass().equals(Double.class)) {
            Double d = (Double) val;
            if (d.isInfinite() || d.isNaN()) {
                reportError(tag + ": Double value not allowed as json key: " +
                                    "isNaN=" + d.isNaN() +
                                    " isInfinite=" + d.isInfinite() );
                return false;
            }
        }

        return true;
    }

    /**
     * Lookup uses class equality, so subclasses of these types are rejected. Other Number types,
     * such as BigDecimal, are rejected too.
     */
    private static final HashSet<Class<?>> ALLOWED_TYPES = new HashSet<>();
    static {
        ALLOWED_TYPES.add(boolean.class);
        ALLOWED_TYPES.add(byte.class);
        ALLOWED_TYPES.add(char.class);
        ALLOWED_TYPES.add(double.class);
        ALLOWED_TYPES.add(float.class);
        ALLOWED_TYPES.add(int.class);
        ALLOWED_TYPES.add(long.class);
        ALLOWED_TYPES.add(short.class);
        ALLOWED_TYPES.add(Boolean.class);
        ALLOWED_TYPES.add(Byte.class);
        ALLOWED_TYPES.add(Character.class);
        ALLOWED_TYPES.add(Double.class);
        ALLOWED_TYPES.add(Float.class);
        ALLOWED_TYPES.add(Integer.class);
        ALLOWED_TYPES.add(Long.class);
        ALLOWED_TYPES.add(Short.class);
        ALLOWED_TYPES.add(String.class);
        ALLOWED_TYPES.add(JSONObject.class);
        ALLOWED_TYPES.add(JSONArray.class);
    }

    /**
     * Puts the OptionalValue into an JSONObject with the specified key.
     *
     * Optional values are present if the optionalValue.isPresent() method returns true.
     */
    public void putIfPresent(JSONObject json, String key,
            Holder optionalValue) {
        // optionalValue must be non-null here, unlike in putOptionalValue.
        if (!optionalValue.isPresent()) {
            return;
        }

        // Use the standard interface:
        putIfNotNull(
                json,key,
                optionalValue.get());
    }

    /**
     * Creates a new JSONArray with all the non-null entries of array copied to the new array.
     *
     * <strong>Warning: references for nested JSONObjects and JSONArrays in array are shared with the
     * new array that will be added to json. Ownership of the nested objects is transferred to
     * json.</strong>
     *
     * @param key   the key for the new JSONArray
     * @param array the source array
     */
    public void putArrayWithoutNulls(JSONObject json, String key, JSONArray array) {
        if (null == array || array.length() == 0) {
            return;
        }

        // Copy all the non-null elements into a new array, then push the array into json.
        final JSONArray newArray = new JSONArray();
        // If every element is null, an empty array is still put under key.
        for (int i = 0; i < array.length(); ++i) {
            try {
                // isNull is true for JSONObject.NULL as well as for Java null, and both are
                // skipped.
                if (!array.isNull(i)) {
                    newArray.put(array.get(i));
                }
            } catch (JSONException e) {
                // A failing element is skipped and the loop continues. The message includes the
                // whole source array.
                reportError(String.format(Locale.US, ERROR_FORMAT_INDEX, tag, i, array, e.getMessage()));
            }
        }

        // Use the standard interface:
        putIfNotNull(json, key, newArray);
    }

    /**
     * A disallowed value becomes JSONObject.NULL rather than being skipped, so the element at
     * index is still written.
     */
    public void putAt(JSONArray array, int index, Object val) {
        try {
            // Values of types that are not allowed are stored as JSONObject.NULL.
            if (!isAllowedType(val)) {
                val = JSONObject.NULL;
            }
            array.put(index, val);
        } catch (JSONException e) {
            reportError(String.format(Locale.US, ERROR_FORMAT_INDEX, tag, index, val, e.getMessage()));
        }
    }

    /**
     * A null list returns null. Disallowed elements become JSONObject.NULL, so the array length
     * equals the list size.
     */
    public <R, T> JSONArray toJsonArray(List<T> elems) {
        if (elems == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (T obj : elems) {
            appendValue(array, obj);
        }
        return array;
    }

    /**
     * transform runs before the type check, so the mapped value is what must be allowed.
     */
    public <R, T> JSONArray toJsonArrayMapped(List<T> elems, ValueMapper transform) {
        if (elems == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (T obj : elems) {
            appendValue(array, transform.map(obj));
        }
        return array;
    }

    @Nullable
    public JSONArray optionalIntArrayToJson(Holder optionalArray) {
        // optionalArray must be non-null, and its value must be an int[] or null. A null value
        // returns null.
        return intArrayToJson((int[]) optionalArray.get());
    }

    @Nullable
    public JSONArray intArrayToJson(int[] elems) {
        if (null == elems) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (int elem : elems) {
            array.put(elem);
        }
        return array;
    }

    /**
     * Wrapping the message in an Exception gives the reporter a stack trace from this call.
     */
    public void reportError(String message) {
        ErrorReporter.report(new Exception(message));
    }

    /**
     * Substitutes JSONObject.NULL so the element's position in the array is kept.
     */
    private void appendValue(JSONArray array, Object val) {
        if (!isAllowedType(val)) {
            val = JSONObject.NULL;
        }
        array.put(val);
    }
}
