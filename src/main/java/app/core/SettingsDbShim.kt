package app.core

import android.content.Context
import android.content.SharedPreferences

/**
 * SettingsDb on the SDK's SharedPreferences file. The first shim made with a Context opens the
 * file; shims made without one (in services) use that same file.
 */
class SettingsDbShim @JvmOverloads constructor(context: Context? = null) : SettingsStoreImpl() {
    private val prefs: SharedPreferences

    init {
        if (context != null) {
            synchronized(SettingsDbShim::class.java) {
                if (shared == null) {
                    shared = context.applicationContext
                        .getSharedPreferences("SpeedtestSDKSettings", Context.MODE_PRIVATE)
                }
            }
        }
        prefs = checkNotNull(shared) { "SettingsDbShim: no settings opened with a Context yet" }
    }

    override fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    override fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    override fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    override fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    override fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    override fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    override fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    private companion object {
        @Volatile
        var shared: SharedPreferences? = null
    }
}
