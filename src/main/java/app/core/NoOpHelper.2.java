package app.core;

public abstract class NoOpHelper {

    /**
     * Empty body: calling it has no effect and never throws.
     */
    public static void noOp() {
    }
}
