package app.core;

import java.util.Arrays;

public final class LogFormatter {
    private LogFormatter() { }

    /** Log text for a value: a throwable as its class and message, an array by its elements. */
    public static String describe(Object value) {
        if (value instanceof Throwable) {
            return value.getClass().getName() + ": " + ((Throwable) value).getMessage();
        }
        if (value instanceof Object[]) {
            return Arrays.toString((Object[]) value);
        }
        return String.valueOf(value);
    }
}
