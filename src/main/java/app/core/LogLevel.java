/*
 * Severity levels, each carrying an int code from 0 for DEBUG to 3 for ERROR that rises with
 * declaration order.
 */
package app.core;

public enum LogLevel
{
    DEBUG(0),
    INFO(1),
    WARN(2),
    ERROR(3);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
