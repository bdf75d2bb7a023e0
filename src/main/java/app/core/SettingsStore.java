package app.core;

/**
 * The settings as report building holds them; read through SettingsStoreImpl.
 */
public interface SettingsStore {}
