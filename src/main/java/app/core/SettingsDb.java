package app.core;

/**
 * The SDK's persistent settings. Keys carry their type after a colon ("name:Long").
 */
public interface SettingsDb extends SettingsStore {
    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);
}
