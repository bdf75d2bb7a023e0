package app.core;

public abstract class NoOpHelper {

    /**
     * The body is empty, so calling it has no effect.
     * Empty body: calling it has no effect and never throws.
     */
    public static void noOp() {
    }
}
