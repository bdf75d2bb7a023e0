package app.core;

/**
 * Ends a toString built by a StringBuilder: appends the last value and the closing text.
 */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String finish(StringBuilder builder, Object lastValue, String end) {
        return builder.append(lastValue).append(end).toString();
    }
}
