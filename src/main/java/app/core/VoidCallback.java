/*
 * A callback with one method that takes no arguments and returns nothing, so it can be the target
 * of a lambda.
 */
package app.core;

public interface VoidCallback {
    void call();
}
