package app.core;

public abstract class NoOpHelper {
    /**
     * The body is empty, so calling it has no effect.
     */
    public static void noOp() {
    }
}
