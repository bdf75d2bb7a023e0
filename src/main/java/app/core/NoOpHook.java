/*
 * Provides a single static method that does nothing.
 */
package app.core;

public abstract class NoOpHook {
    public static void noOp() {
    }
}
