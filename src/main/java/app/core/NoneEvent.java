/*
 * Single shared event instance; the private constructor prevents any others.
 */
package app.core;

public final class NoneEvent extends EventBase {
    public static final NoneEvent instance = new NoneEvent();

    private NoneEvent() {
        super();
    }
}
