/*
 * A class whose only instance is INSTANCE, because its constructor is private.
 */
package app.core;

public final class SingletonToken {
    public static final SingletonToken INSTANCE = new SingletonToken();

    private SingletonToken() {
    }
}
