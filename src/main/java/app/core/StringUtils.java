package app.core;

public final class StringUtils {
    private StringUtils() { }

    /** The value's text, or the fallback for null. */
    public static String toStringOrDefault(Object value, String fallback) {
        return value == null ? fallback : value.toString();
    }
}
