package app.core;

/**
 * The common base of the SDK's AutoValue report models, so loggers and builders can hold any of
 * them.
 */
public abstract class AutoValueBase {
}
