package app.core;

/**
 * The permission source handed to location and device-info code; callers cast it to the checker
 * view they need.
 */
public interface PermissionSource {}
