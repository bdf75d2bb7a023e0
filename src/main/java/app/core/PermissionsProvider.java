package app.core;

/**
 * The permissions as report building holds them.
 */
public interface PermissionsProvider {}
