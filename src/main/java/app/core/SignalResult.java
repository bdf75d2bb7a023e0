package app.core;

import androidx.annotation.Nullable;

/**
 * Outcome of a call that may fail: a value on success, or the error that stopped it.
 */
public final class SignalResult {
    @Nullable private final Object value;
    @Nullable private final Throwable error;

    private SignalResult(@Nullable Object value, @Nullable Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static SignalResult success(@Nullable Object value) {
        return new SignalResult(value, null);
    }

    public static SignalResult create(@Nullable Object value) {
        return success(value);
    }

    public static SignalResult failure(Throwable error) {
        return new SignalResult(null, error);
    }

    public static SignalResult error(Throwable error) {
        return failure(error);
    }

    /** The call is not available on this device's API level. */
    public static SignalResult createNoSuchMethod() {
        return failure(new NoSuchMethodException());
    }

    public boolean isSuccess() {
        return error == null;
    }

    /** Succeeded without a value. */
    public boolean isEmpty() {
        return error == null && value == null;
    }

    /** The value, typed as the caller reads it (the type the call was made for). */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T) value;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
