package app.core;

/**
 * Turns one value into the value that is written in its place.
 */
public interface ValueMapper {
    Object map(Object value);
}
