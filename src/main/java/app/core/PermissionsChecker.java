package app.core;

/**
 * The permissions checker binding of the SDK graph (the same object as the permissions monitor).
 */
public interface PermissionsChecker {}
