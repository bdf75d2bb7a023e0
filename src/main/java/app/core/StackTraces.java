package app.core;

import android.util.Log;

public final class StackTraces {
    private StackTraces() { }

    /** The throwable's stack trace, with its causes, as text. */
    public static String describe(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
