package app.core;

/**
 * What tells one network apart from another, compared by value.
 */
public abstract class NetworkIdentifierBase {
}
