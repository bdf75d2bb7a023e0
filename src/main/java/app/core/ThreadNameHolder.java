/*
 * Holds the name prefix that PrefixedThreadFactory puts before each thread name.
 */
package app.core;

public final class ThreadNameHolder {
    final String prefix;
    ThreadNameHolder(String prefix) {
        this.prefix = prefix;
    }
}
