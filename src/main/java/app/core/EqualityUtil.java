package app.core;

import java.util.Objects;

public final class EqualityUtil {
    private EqualityUtil() { }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
