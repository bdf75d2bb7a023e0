package com.quaradex.android.service

import android.content.Context
import android.content.SharedPreferences
import com.quaradex.android.application.SpectrumApplication

/**
 * Small values the app keeps between runs (the user's last tab, the audio track choice), in the
 * app's private preferences.
 */
class PersistentStore private constructor(private val prefs: SharedPreferences) {

    fun getWithDefault(key: String, defaultValue: String): String = prefs.getString(key, null) ?: defaultValue

    fun getBooleanWithDefault(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun set(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    companion object {
        private const val PREFS_NAME = "persistent_store"

        private val store by lazy {
            PersistentStore(SpectrumApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun getInstance(): PersistentStore = store
    }
}
