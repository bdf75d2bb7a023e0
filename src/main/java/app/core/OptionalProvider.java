package app.core;

/**
 * Supplies a value that may be absent.
 */
public interface OptionalProvider<T> {
    OptionalValue<T> get();
}
