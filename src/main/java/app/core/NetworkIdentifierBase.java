package app.core;

/**
 * What tells one network apart from another, compared by value.
 */
public abstract class NetworkIdentifierBase {
    /** The platform network handle, -1 when there is none. */
    abstract long getHandle();
}
