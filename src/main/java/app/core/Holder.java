package app.core;

import androidx.annotation.Nullable;

/**
 * A value that may be absent; get() gives null when it is.
 */
public final class Holder<T> {
    private static final Holder<?> EMPTY = new Holder<>(null, false);

    @Nullable private final T value;
    private final boolean present;

    private Holder(@Nullable T value, boolean present) {
        this.value = value;
        this.present = present;
    }

    public static <T> Holder<T> of(@Nullable T value) {
        return new Holder<>(value, true);
    }

    @SuppressWarnings("unchecked")
    public static <T> Holder<T> empty() {
        return (Holder<T>) EMPTY;
    }

    public boolean isPresent() {
        return present;
    }

    @Nullable
    public T get() {
        return value;
    }
}
