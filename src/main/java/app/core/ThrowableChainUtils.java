package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ThrowableChainUtils {
    private ThrowableChainUtils() { }

    /** The throwable followed by its causes, outermost first; a cause seen twice ends the chain. */
    public static List<Throwable> causeChain(Throwable throwable) {
        List<Throwable> chain = new ArrayList<>();
        for (Throwable t = throwable; t != null && !chain.contains(t); t = t.getCause()) {
            chain.add(t);
        }
        return chain;
    }
}
