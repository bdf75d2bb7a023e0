package app.core;

public final class DebugFormat {
    private DebugFormat() { }

    /** A short description for logs: the value's class and identity, or "null". */
    public static String describe(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Throwable) {
            return value.getClass().getSimpleName() + ": " + ((Throwable) value).getMessage();
        }
        return value.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(value));
    }
}
