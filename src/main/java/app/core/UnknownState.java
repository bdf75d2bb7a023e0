/*
 * Single shared state instance; the private constructor prevents any others.
 */
package app.core;

public final class UnknownState extends StateBase {
    public static final UnknownState instance = new UnknownState();

    private UnknownState() {
    }
}
