/*
 * Single shared state instance with no fields, reachable only through instance.
 */
package app.core;

public final class NoneState extends StateBase {
    public static final NoneState instance = new NoneState();

    private NoneState() {
        super();
    }
}
